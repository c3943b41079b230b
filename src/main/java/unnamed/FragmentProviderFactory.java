/*
 * Asks the module for an ImageLoader bound to the given fragment and runs it through
 * ProvisionChecks.checkProvided before returning it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentProviderFactory {
    public static ImageLoader provideFragment(FragmentModule module, Fragment fragment) {
        return ProvisionChecks.checkProvided(module.provideImageLoader(fragment));
    }
}
