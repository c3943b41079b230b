/*
 * Wraps a Glide request manager bound to a fragment in the app's ImageLoader.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentGlideRequestManager : FragmentModule<SubscriptionSecondStepFragment>() {

    /**
     * The `!!` means a null fragment throws a NullPointerException here, before Glide is reached.
     */
    fun requestManagerFor(fragment: Fragment?) : ImageLoader = GlideImageLoader(GlideApp.with(fragment!!))
}
