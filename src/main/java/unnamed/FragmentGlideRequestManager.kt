package unnamed

import androidx.fragment.app.Fragment

class FragmentGlideRequestManager : FragmentModule<Fragment>() { //DI-PENDING FragmentModule<SubscriptionSecondStepFragment>() once that fragment compiles

    /**
     * The fragment must be non-null; the !! throws NullPointerException for null.
     */
    fun requestManagerFor(fragment: Fragment?) : ImageLoader = GlideImageLoader(GlideApp.with(fragment!!))
}
