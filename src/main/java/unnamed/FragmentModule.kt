package unnamed

import androidx.fragment.app.Fragment

/**
 * What the object graph makes per fragment: the fragment itself as a Fragment, and an image
 * loader tied to the fragment's lifecycle.
 */
open class FragmentModule<T : Fragment> {
    fun provide(fragment: T): Fragment = fragment

    fun provideImageLoader(fragment: Fragment): ImageLoader = GlideImageLoader(GlideApp.with(fragment))
}
