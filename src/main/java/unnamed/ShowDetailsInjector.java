/*
 * Static helpers that assign dependencies directly to a ShowDetailsActivity's fields:
 * injectPresenter sets the tracker field and injectAnalytics sets the string resource provider.
 */
package unnamed;

import com.quavolor.hayu.tv.show.ShowDetailsActivity;

public final class ShowDetailsInjector {

    public static void injectPresenter(final ShowDetailsActivity target, final AdobeV2AnalyticsTracker analyticsTracker) {
        target.adobeV2AnalyticsTracker = analyticsTracker;
    }

    public static void injectAnalytics(final ShowDetailsActivity target, final StringResourceProvider stringResourceProvider) {
        target.stringResourceProvider = stringResourceProvider;
    }
}
