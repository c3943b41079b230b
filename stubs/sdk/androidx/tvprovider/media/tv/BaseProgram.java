// Stand-in for androidx.tvprovider.media.tv.BaseProgram (androidx.tvprovider is not served): a program row
// held as ContentValues under the launcher's column names, with the setters and getters the app uses.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

public abstract class BaseProgram {
    protected final ContentValues mValues;

    BaseProgram(ContentValues values) {
        mValues = new ContentValues(values);
    }

    public long getId() {
        Long id = mValues.getAsLong(TvContract.BaseTvColumns._ID);
        return id == null ? -1L : id;
    }

    public String getTitle() {
        return mValues.getAsString(TvContract.Programs.COLUMN_TITLE);
    }

    public String getEpisodeTitle() {
        return mValues.getAsString(TvContract.Programs.COLUMN_EPISODE_TITLE);
    }

    public String getDescription() {
        return mValues.getAsString(TvContract.Programs.COLUMN_SHORT_DESCRIPTION);
    }

    public String getEpisodeNumber() {
        return mValues.getAsString(TvContract.Programs.COLUMN_EPISODE_DISPLAY_NUMBER);
    }

    public String getSeasonNumber() {
        return mValues.getAsString(TvContract.Programs.COLUMN_SEASON_DISPLAY_NUMBER);
    }

    public String getInternalProviderId() {
        return mValues.getAsString(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID);
    }

    public String getContentId() {
        return mValues.getAsString(TvContract.PreviewPrograms.COLUMN_CONTENT_ID);
    }

    public int getType() {
        Integer v = mValues.getAsInteger(TvContract.PreviewPrograms.COLUMN_TYPE);
        return v == null ? -1 : v;
    }

    public int getDurationMillis() {
        Integer v = mValues.getAsInteger(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS);
        return v == null ? -1 : v;
    }

    public int getLastPlaybackPositionMillis() {
        Integer v = mValues.getAsInteger(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS);
        return v == null ? -1 : v;
    }

    public int getAvailability() {
        Integer v = mValues.getAsInteger(TvContract.PreviewPrograms.COLUMN_AVAILABILITY);
        return v == null ? -1 : v;
    }

    public Uri getPosterArtUri() {
        String v = mValues.getAsString(TvContract.Programs.COLUMN_POSTER_ART_URI);
        return v == null ? null : Uri.parse(v);
    }

    public Uri getIntentUri() {
        String v = mValues.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI);
        return v == null ? null : Uri.parse(v);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(TvContract.BaseTvColumns._ID);
        return values;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + mValues;
    }

    /**
     * Every column of the cursor's current row is copied under its own name and storage type,
     * whatever the column, whereas androidx's fromCursor reads only the program columns it knows.
     */
    static ContentValues valuesFromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(name, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(name, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(name, cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    values.putNull(name);
                    break;
                default:
                    values.put(name, cursor.getString(i));
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        protected final ContentValues mValues;

        protected Builder() {
            mValues = new ContentValues();
        }

        protected Builder(BaseProgram other) {
            mValues = new ContentValues(other.mValues);
        }

        public T setTitle(String title) {
            mValues.put(TvContract.Programs.COLUMN_TITLE, title);
            return (T) this;
        }

        public T setEpisodeTitle(String episodeTitle) {
            mValues.put(TvContract.Programs.COLUMN_EPISODE_TITLE, episodeTitle);
            return (T) this;
        }

        public T setDescription(String description) {
            mValues.put(TvContract.Programs.COLUMN_SHORT_DESCRIPTION, description);
            return (T) this;
        }

        public T setEpisodeNumber(int episodeNumber) {
            mValues.put(TvContract.Programs.COLUMN_EPISODE_DISPLAY_NUMBER, String.valueOf(episodeNumber));
            return (T) this;
        }

        public T setSeasonNumber(int seasonNumber) {
            mValues.put(TvContract.Programs.COLUMN_SEASON_DISPLAY_NUMBER, String.valueOf(seasonNumber));
            return (T) this;
        }

        public T setPosterArtUri(Uri posterArtUri) {
            mValues.put(TvContract.Programs.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return (T) this;
        }

        public T setType(int type) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return (T) this;
        }

        public T setPosterArtAspectRatio(int ratio) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return (T) this;
        }

        public T setIntentUri(Uri intentUri) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intentUri == null ? null : intentUri.toString());
            return (T) this;
        }

        public T setInternalProviderId(String id) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
            return (T) this;
        }

        public T setContentId(String contentId) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_CONTENT_ID, contentId);
            return (T) this;
        }

        public T setDurationMillis(int durationMillis) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, durationMillis);
            return (T) this;
        }

        public T setLastPlaybackPositionMillis(int positionMillis) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMillis);
            return (T) this;
        }

        public T setReleaseDate(String releaseDate) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_RELEASE_DATE, releaseDate);
            return (T) this;
        }

        public T setLive(boolean live) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_LIVE, live ? 1 : 0);
            return (T) this;
        }

        public T setAvailability(int availability) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_AVAILABILITY, availability);
            return (T) this;
        }
    }
}
