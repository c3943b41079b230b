// Stand-in for androidx.tvprovider.media.tv.PreviewChannel (androidx.tvprovider is not served): one of the
// app's channels on the launcher's home screen.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

public final class PreviewChannel {
    private final ContentValues mValues;

    PreviewChannel(ContentValues values) {
        mValues = new ContentValues(values);
    }

    public String getDisplayName() {
        return mValues.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    public String getType() {
        return mValues.getAsString(TvContract.Channels.COLUMN_TYPE);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(TvContract.BaseTvColumns._ID);
        return values;
    }

    public static PreviewChannel fromCursor(Cursor cursor) {
        return new PreviewChannel(BaseProgram.valuesFromCursor(cursor));
    }

    @Override
    public String toString() {
        return "PreviewChannel" + mValues;
    }

    public static final class Builder {
        private final ContentValues mValues = new ContentValues();

        public Builder() {
            mValues.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        }

        public Builder setType(String type) {
            mValues.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            mValues.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setAppLinkColor(int color) {
            mValues.put(TvContract.Channels.COLUMN_APP_LINK_COLOR, color);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            mValues.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        /**
         * This stub builds the channel with whatever values were set, so a missing display name or
         * app link intent URI goes unnoticed, unlike the androidx class, whose build() throws an
         * IllegalStateException when either is empty.
         */
        public PreviewChannel build() {
            return new PreviewChannel(mValues);
        }
    }
}
