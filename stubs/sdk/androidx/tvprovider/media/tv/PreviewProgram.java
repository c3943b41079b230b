// Stand-in for androidx.tvprovider.media.tv.PreviewProgram (androidx.tvprovider is not served): a program of
// one of the app's preview channels on the launcher.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;

public final class PreviewProgram extends BaseProgram {
    PreviewProgram(ContentValues values) {
        super(values);
    }

    public long getChannelId() {
        Long v = mValues.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID);
        return v == null ? -1L : v;
    }

    /**
     * A program with no weight gives 0 in this stub, unlike androidx, which gives -1 (its
     * INVALID_INT_VALUE).
     */
    public int getWeight() {
        Integer v = mValues.getAsInteger(TvContract.PreviewPrograms.COLUMN_WEIGHT);
        return v == null ? 0 : v;
    }

    public static PreviewProgram fromCursor(Cursor cursor) {
        return new PreviewProgram(valuesFromCursor(cursor));
    }

    public static final class Builder extends BaseProgram.Builder<Builder> {
        public Builder() {
            super();
        }

        public Builder(PreviewProgram other) {
            super(other);
        }

        public Builder setChannelId(long channelId) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setWeight(int weight) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_WEIGHT, weight);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(mValues);
        }
    }
}
