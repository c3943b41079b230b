/*
 * Static setters that assign HomeFragment's dependency fields directly, one field per method, with
 * no required order, so a later call overwrites an earlier one. Go by each parameter type, not the
 * method name, to see which field is set: setNavigator fills configurationsProvider,
 * setPreferences fills imageLoader, and setImageLoader fills swrveV2Tracker.
 */
package unnamed;

import com.quavolor.hayu.tv.home.HomeFragment;

public final class HomeFragmentInjector {
	public static void setAnalyticsTracker(HomeFragment fragment, AdobeV2AnalyticsTracker analyticsTracker) {
		// HomeFragment is in another package, so these direct writes compile only while its fields
		// are public; nothing here checks for null.
		fragment.adobeV2AnalyticsTracker = analyticsTracker;
	}

	public static void setNavigator(HomeFragment fragment, ConfigurationsProvider configurationsProvider) {
		fragment.configurationsProvider = configurationsProvider;
	}

	public static void setSessionManager(HomeFragment fragment, FirebaseTracker firebaseTracker) {
		fragment.firebaseTracker = firebaseTracker;
	}

	public static void setPreferences(HomeFragment fragment, ImageLoader imageLoader) {
		fragment.imageLoader = imageLoader;
	}

	public static void setEventBus(HomeFragment fragment, StringResourceProvider stringResourceProvider) {
		fragment.stringResourceProvider = stringResourceProvider;
	}

	public static void setImageLoader(HomeFragment fragment, SwrveTracker swrveTracker) {
		fragment.swrveV2Tracker = swrveTracker;
	}

	public static void setViewModelFactory(HomeFragment fragment, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
		fragment.viewModelFactory = viewModelFactory;
	}
}
