// Stand-in for androidx.tvprovider.media.tv.TvContractCompat (androidx.tvprovider is not served):
// the launcher's content URIs, program and watch-next types, intent actions and extras, taken from the
// platform's android.media.tv.TvContract, plus requestChannelBrowsable over the provider.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    public static final String AUTHORITY = TvContract.AUTHORITY;
    public static final String ACTION_PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT = TvContract.ACTION_PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT;
    public static final String ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED = TvContract.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED;
    public static final String ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED = TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED;
    public static final String ACTION_INITIALIZE_PROGRAMS = TvContract.ACTION_INITIALIZE_PROGRAMS;
    public static final String EXTRA_PREVIEW_PROGRAM_ID = TvContract.EXTRA_PREVIEW_PROGRAM_ID;
    public static final String EXTRA_WATCH_NEXT_PROGRAM_ID = TvContract.EXTRA_WATCH_NEXT_PROGRAM_ID;
    public static final String EXTRA_CHANNEL_ID = TvContract.EXTRA_CHANNEL_ID;

    private TvContractCompat() {
    }

    public static Uri buildChannelUri(long channelId) {
        return TvContract.buildChannelUri(channelId);
    }

    public static Uri buildProgramUri(long programId) {
        return TvContract.buildProgramUri(programId);
    }

    public static Uri buildPreviewProgramUri(long previewProgramId) {
        return TvContract.buildPreviewProgramUri(previewProgramId);
    }

    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return TvContract.buildWatchNextProgramUri(watchNextProgramId);
    }

    /** Marks the channel browsable in the launcher's provider, as the launcher does once the user agrees. */
    public static void requestChannelBrowsable(Context context, long channelId) {
        // This stub writes COLUMN_BROWSABLE straight into the provider, whereas the platform call
        // that androidx uses asks the system TV app by broadcast and leaves the column to that
        // app.
        ContentValues values = new ContentValues();
        values.put(Channels.COLUMN_BROWSABLE, 1);
        context.getContentResolver().update(buildChannelUri(channelId), values, null, null);
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;
        public static final String COLUMN_BROWSABLE = TvContract.Channels.COLUMN_BROWSABLE;

        private Channels() {
        }
    }

    public static final class Programs {
        public static final Uri CONTENT_URI = TvContract.Programs.CONTENT_URI;

        private Programs() {
        }
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }

    public static final class PreviewProgramColumns {
        public static final int TYPE_MOVIE = TvContract.PreviewPrograms.TYPE_MOVIE;
        public static final int TYPE_TV_SERIES = TvContract.PreviewPrograms.TYPE_TV_SERIES;
        public static final int TYPE_TV_SEASON = TvContract.PreviewPrograms.TYPE_TV_SEASON;
        public static final int TYPE_TV_EPISODE = TvContract.PreviewPrograms.TYPE_TV_EPISODE;

        private PreviewProgramColumns() {
        }
    }

    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = TvContract.WatchNextPrograms.CONTENT_URI;
        public static final int WATCH_NEXT_TYPE_CONTINUE = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE;
        public static final int WATCH_NEXT_TYPE_NEXT = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT;
        public static final int WATCH_NEXT_TYPE_NEW = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_NEW;
        public static final int WATCH_NEXT_TYPE_WATCHLIST = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_WATCHLIST;

        private WatchNextPrograms() {
        }
    }
}
