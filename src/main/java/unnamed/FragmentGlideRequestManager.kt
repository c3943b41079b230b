package unnamed

import androidx.fragment.app.Fragment

class FragmentGlideRequestManager : FragmentScopedProvider<SubscriptionSecondStepFragment>() {

    /**
     * The fragment must be non-null; the !! throws NullPointerException for null.
     */
    fun requestManagerFor(fragment: Fragment?) : ImageLoader = GlideImageLoader(GlideProvider.with(fragment!!))
}
