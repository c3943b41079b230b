package unnamed

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.quavolor.hayu.presentation.glide.GlideRequestManager

/**
 * Glide's entry point for the app's request managers: the app module's request manager factory
 * makes each a [GlideRequestManager].
 */
object GlideApp {
    @JvmStatic
    fun with(fragment: Fragment): GlideRequestManager {
        return Glide.with(fragment) as GlideRequestManager
    }
}
