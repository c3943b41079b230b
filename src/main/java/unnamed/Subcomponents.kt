/*
 * These classes build member injectors by hand from one AppComponent. Each builder's create
 * returns an injector object. That object ignores the instance given to create and fills the
 * instance later passed to inject. Most injectors hand the whole instance to
 * component.injectMembers. HomeFragment's injector instead sets its members one at a time through
 * HomeFragmentInjector, looking each value up in the component. ShowDetailsActivity gets a plain
 * AndroidInjector.Factory rather than a subcomponent builder.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.tv.categories.CategoriesActivity
import com.quavolor.hayu.tv.home.HomeFragment
import com.quavolor.hayu.tv.receiver.AlexaDirectiveReceiver
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import com.quavolor.hayu.tv.ui.subscribe.SubscribePopupFragment
import dagger.android.AndroidInjector

/**
 * The graph's subcomponents, one per injected instance, as @ContributesAndroidInjector makes them:
 * each Builder gives an injector that fills that instance's members from [component].
 */
class AlexaDirectiveReceiverSubcomponentBuilder(private val component: AppComponent) : AlexaDirectiveReceiverSubcomponent.Builder {
    override fun create(instance: AlexaDirectiveReceiver): AndroidInjector<AlexaDirectiveReceiver> {
        // The anonymous subcomponent captures only component. Each inject call therefore works on
        // its own argument, and one injector can fill several instances.
        return object : AlexaDirectiveReceiverSubcomponent {
            override fun inject(instance: AlexaDirectiveReceiver) {
                component.injectMembers(instance)
            }
        }
    }
}

class SubscribePopupFragmentSubcomponentBuilder(private val component: AppComponent) : SubscribePopupFragmentSubcomponent.Builder {
    override fun create(instance: SubscribePopupFragment): AndroidInjector<SubscribePopupFragment> {
        return object : SubscribePopupFragmentSubcomponent {
            override fun inject(instance: SubscribePopupFragment) {
                component.injectMembers(instance)
            }
        }
    }
}

class HomeFragmentSubcomponentBuilder(private val component: AppComponent) : HomeFragmentSubcomponent.Builder {
    override fun create(instance: HomeFragment): AndroidInjector<HomeFragment> {
        return object : HomeFragmentSubcomponent {
            override fun inject(instance: HomeFragment) {
                // Each setter gets whatever component.get returns for the class named beside it.
                // The lookup happens again on every inject call, in this order.
                HomeFragmentInjector.setViewModelFactory(instance, component.get(ViewModelProvider.Factory::class.java))
                HomeFragmentInjector.setSessionManager(instance, component.get(FirebaseTracker::class.java))
                HomeFragmentInjector.setAnalyticsTracker(instance, component.get(AdobeV2AnalyticsTracker::class.java))
                HomeFragmentInjector.setImageLoader(instance, component.get(SwrveTracker::class.java))
                HomeFragmentInjector.setNavigator(instance, component.get(ConfigurationsProvider::class.java))
                // This line uses component.instance and passes the fragment itself, unlike the
                // other members. The cast throws ClassCastException if the returned object is not
                // an ImageLoader.
                HomeFragmentInjector.setPreferences(instance, component.instance(ImageLoader::class.java, instance) as ImageLoader)
                HomeFragmentInjector.setEventBus(instance, component.get(StringResourceProvider::class.java))
            }
        }
    }
}

class CategoriesActivitySubcomponentBuilder(private val component: AppComponent) : CategoriesActivitySubcomponent.Builder {
    override fun create(instance: CategoriesActivity): AndroidInjector<CategoriesActivity> {
        return object : CategoriesActivitySubcomponent {
            override fun inject(instance: CategoriesActivity) {
                component.injectMembers(instance)
            }
        }
    }
}

/**
 * This builder serves SubscriptionSecondStepFragment and injects it through injectMembers like the
 * others.
 */
class InjectorSubcomponentBuilder(private val component: AppComponent) : InjectorSubcomponent.Builder {
    override fun create(instance: SubscriptionSecondStepFragment): AndroidInjector<SubscriptionSecondStepFragment> {
        return object : InjectorSubcomponent {
            override fun inject(instance: SubscriptionSecondStepFragment) {
                component.injectMembers(instance)
            }
        }
    }
}

/**
 * ShowDetailsActivity has no subcomponent; its members injector is ShowDetailsInjector.
 */
class ShowDetailsActivityInjectorFactory(private val component: AppComponent) : AndroidInjector.Factory<ShowDetailsActivity> {
    override fun create(instance: ShowDetailsActivity): AndroidInjector<ShowDetailsActivity> {
        // AndroidInjector is a single-method Java interface, so the lambda becomes its inject. The
        // two ShowDetailsInjector calls run on the activity passed to inject.
        return AndroidInjector<ShowDetailsActivity> { activity ->
            ShowDetailsInjector.injectPresenter(activity, component.get(AdobeV2AnalyticsTracker::class.java))
            ShowDetailsInjector.injectAnalytics(activity, component.get(StringResourceProvider::class.java))
        }
    }
}
