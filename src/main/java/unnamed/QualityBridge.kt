package unnamed

import android.view.SurfaceHolder
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.media.SurfaceHolderGlueHost

/**
 * The glue host of the player screen: the transport glue shows its controls in the fragment, and
 * the player adapter gets the fragment's video surface.
 */
class QualityBridge(private val fragment: VideoSurfaceFragment) :
    PlaybackSupportFragmentGlueHost(fragment), SurfaceHolderGlueHost {

    override fun setSurfaceHolderCallback(callback: SurfaceHolder.Callback?) {
        fragment.setSurfaceCallback(callback)
    }
}
