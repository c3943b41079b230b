// Stand-in for androidx.tvprovider.media.tv.WatchNextProgram (androidx.tvprovider is not served): a row of
// the launcher's Watch Next list.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;

public final class WatchNextProgram extends BaseProgram {
    WatchNextProgram(ContentValues values) {
        super(values);
    }

    public int getWatchNextType() {
        Integer v = mValues.getAsInteger(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE);
        return v == null ? -1 : v;
    }

    public long getLastEngagementTimeUtcMillis() {
        Long v = mValues.getAsLong(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS);
        return v == null ? -1L : v;
    }

    public static WatchNextProgram fromCursor(Cursor cursor) {
        return new WatchNextProgram(valuesFromCursor(cursor));
    }

    public static final class Builder extends BaseProgram.Builder<Builder> {
        public Builder() {
            super();
        }

        public Builder(WatchNextProgram other) {
            super(other);
        }

        public Builder setWatchNextType(int watchNextType) {
            mValues.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, watchNextType);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long time) {
            mValues.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, time);
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(mValues);
        }
    }
}
