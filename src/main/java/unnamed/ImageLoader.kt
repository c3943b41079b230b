package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition
import com.quavolor.hayu.domain.model.HayuImageUrl

/**
 * load accepts a null url, but the other URL-based methods require a non-null one.
 */
interface ImageLoader {
    /**
     * Attempts to load an image from [url] into [target]
     */
    fun load(url: String?, target: ImageView)

    /**
     * Displays an image from [url] into [target]
     */
    fun showDrawable(url: String, drawable: Drawable, target: ImageView)

    /**
     * Attempts to load Drawable image with given [resId] and [target]
     */
    fun loadResource(resId: Int, target: DrawableTarget, width: Int, height: Int)

    /**
     * Attempts to load Drawable image with given [url] and [target]
     */
    fun loadUrlInto(url: String, target: DrawableTarget, width: Int, height: Int)

    /**
     * Attempts to load the [HayuImageUrl] into [view]
     */
    fun loadHayuUrl(view: ImageView, url: HayuImageUrl)

    /**
     * Callback for loads that deliver a Drawable rather than filling an ImageView.
     */
    interface DrawableTarget {
        // boom may be null, so implementations must also handle the case with no transition.
        fun onDrawableReady(drawable: Drawable, boom: Transition<in Drawable>?)
    }
}
