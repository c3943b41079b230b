/*
 * Dagger Android injector for SubscribePopupFragment, with a nested factory type that creates
 * injectors per fragment.
 */
package unnamed;

import com.quavolor.hayu.tv.ui.subscribe.SubscribePopupFragment;

import dagger.android.AndroidInjector;

public interface SubscribePopupFragmentSubcomponent extends AndroidInjector<SubscribePopupFragment> {
    interface Builder extends AndroidInjector.Factory<SubscribePopupFragment> {}
}
