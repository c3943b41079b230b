// Stand-in for androidx.tvprovider.media.tv.ChannelLogoUtils (androidx.tvprovider is not served): records the
// logo of a channel in the launcher's provider.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class ChannelLogoUtils {
    public static final String COLUMN_LOGO_URI = "logo_uri";

    private ChannelLogoUtils() {
    }

    public static boolean storeChannelLogo(Context context, long channelId, Uri logoUri) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LOGO_URI, logoUri == null ? null : logoUri.toString());
        return context.getContentResolver().update(TvContractCompat.buildChannelUri(channelId), values, null, null) > 0;
    }
}
