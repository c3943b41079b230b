package unnamed

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.quavolor.hayu.player.common.WidevineDrmCallback

/**
 * Gives each media item a Widevine session manager whose licences come from thePlatform's
 * entitlement service for the given release pid and token.
 */
class DrmSessionProvider(
    private val streamingPid: String,
    private val token: String,
    private val userAgent: String
) : DrmSessionManagerProvider {

    override fun get(mediaItem: MediaItem): DrmSessionManager =
        DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(WidevineDrmCallback(streamingPid, token, userAgent))
}
