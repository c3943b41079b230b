/*
 * Injects a ViewModelProvider.Factory by writing it straight into the host's viewModelFactory
 * field.
 */
package unnamed;

public final class ViewModelFactoryBinder {
    public static void bindFactory(ViewModelHost fragment, androidx.lifecycle.ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
