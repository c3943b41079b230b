/*
 * Implements ImageLoader on a Glide request manager, issuing one Glide request per call. Loads
 * into an ImageView let Glide bind the result to that view. loadResource and loadUrlInto instead
 * load into a fixed-size CustomTarget, which passes the finished Drawable and its transition to
 * the caller's DrawableTarget.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quavolor.hayu.presentation.glide.GlideRequestManager

class GlideImageLoader(private val glideRequests: GlideRequestManager) : ImageLoader {

    override fun load(uri: String?, imageView: ImageView) {
        glideRequests.loadString(uri).into(imageView)
    }

    override fun showDrawable(
        uri: String,
        fallbackDrawable: Drawable,
        imageView: ImageView
    ) {
        // dontAnimate keeps animated images static, and the cross-fade still fades from
        // fallbackDrawable, shown as the placeholder, to the loaded image.
        glideRequests
            .loadString(uri)
            .dontAnimate()
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(fallbackDrawable)
            .into(imageView)
    }

    override fun loadResource(
        resourceId: Int,
        onReady: ImageLoader.DrawableTarget,
        width: Int, height: Int
    ) {
        // Glide requests the image at width by height because the target reports that fixed size.
        val target = ResourceDrawableTarget(width, height, onReady)
        glideRequests.asDrawable().loadResource(resourceId).dontAnimate().into(target)
    }

    override fun loadUrlInto(
        uri: String,
        onReady: ImageLoader.DrawableTarget,
        width: Int, height: Int
    ) {
        val target = UrlDrawableTarget(width, height, onReady)
        // DiskCacheStrategy.ALL stores both the fetched data and the decoded result on disk, so
        // later loads of the same URL can skip the network.
        glideRequests.asDrawable().load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(target)
    }

    override fun loadHayuUrl(imageView: ImageView, hayuImageUrl: HayuImageUrl) {
        glideRequests.load(hayuImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }

    /**
     * Fixed-size target that forwards each ready Drawable and its transition to onReady;
     * ResourceDrawableTarget works the same way.
     */
    class UrlDrawableTarget(
        width: Int, height: Int,
        private val onReady: ImageLoader.DrawableTarget
    ) : CustomTarget<Drawable>(width, height) {
        /**
         * This target stores no Drawable itself, so clearing needs no cleanup here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            // Do nothing.
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady.onDrawableReady(resource, transition)
        }
    }

    class ResourceDrawableTarget(
        width: Int, height: Int,
        private val onReady: ImageLoader.DrawableTarget
    ) : CustomTarget<Drawable>(width, height) {
        override fun onLoadCleared(placeholder: Drawable?) {
            // Do nothing.
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady.onDrawableReady(resource, transition)
        }
    }
}
