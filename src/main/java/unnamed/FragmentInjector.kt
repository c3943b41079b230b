package unnamed

import androidx.fragment.app.Fragment
import dagger.android.HasAndroidInjector

/**
 * Fills a fragment's injected fields, as dagger's AndroidSupportInjection does: the injector comes
 * from the nearest parent fragment, else the activity, else the application that has one.
 */
object FragmentInjector {
    @JvmStatic
    fun inject(fragment: Fragment) {
        val hasAndroidInjector: HasAndroidInjector = findHasAndroidInjector(fragment)
        hasAndroidInjector.androidInjector().inject(fragment)
    }

    private fun findHasAndroidInjector(fragment: Fragment): HasAndroidInjector {
        var parentFragment: Fragment? = fragment.parentFragment
        while (parentFragment != null) {
            if (parentFragment is HasAndroidInjector) {
                return parentFragment
            }
            parentFragment = parentFragment.parentFragment
        }
        val activity = fragment.activity
        if (activity is HasAndroidInjector) {
            return activity
        }
        val application = activity?.application
        if (application is HasAndroidInjector) {
            return application
        }
        throw IllegalArgumentException("No injector was found for ${fragment.javaClass.canonicalName}")
    }
}
