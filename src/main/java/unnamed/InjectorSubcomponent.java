/*
 * Dagger Android injector for SubscriptionSecondStepFragment, with a nested factory Builder.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface InjectorSubcomponent extends AndroidInjector<SubscriptionSecondStepFragment> {
    interface Builder extends AndroidInjector.Factory<SubscriptionSecondStepFragment> {
    }
}
