/*
 * Builds AdobeAnalyticsInitializer instances for a dependency graph. It holds three Providers and,
 * on each get(), pulls one value from each and hands them to the initializer's constructor in a
 * fixed order.
 */
package unnamed;

import com.quavolor.hayu.analytics.adobe.AdobeDeviceInfo;
import com.quavolor.hayu.presentation.uimodelmapper.UserAuthStateToStringMapper;
import com.quavolor.hayu.tv.analytics.adobe.AdobeAnalyticsInitializer;

public final class AdobeAnalyticsInitializerFactory implements DependencyProvider<AdobeAnalyticsInitializer> {
  /**
   * Supplies the ObserveUserUseCase, the first constructor argument.
   */
  private final Provider<ObserveUserUseCase> sessionStore;

  private final Provider<UserAuthStateToStringMapper> authStateMapper;

  /**
   * Supplies the AdobeDeviceInfo, the third constructor argument.
   */
  private final Provider<AdobeDeviceInfo> adobeAnalytics;

  public AdobeAnalyticsInitializerFactory(Provider<ObserveUserUseCase> sessionStore,
      Provider<UserAuthStateToStringMapper> authStateMapper,
      Provider<AdobeDeviceInfo> adobeAnalytics) {
    this.sessionStore = sessionStore;
    this.authStateMapper = authStateMapper;
    this.adobeAnalytics = adobeAnalytics;
  }

  public static AdobeAnalyticsInitializerFactory create(Provider<ObserveUserUseCase> sessionStore,
      Provider<UserAuthStateToStringMapper> authStateMapper,
      Provider<AdobeDeviceInfo> adobeAnalytics) {
    return new AdobeAnalyticsInitializerFactory(sessionStore, authStateMapper, adobeAnalytics);
  }

  /**
   * Builds an initializer from already resolved values. The argument order must match the
   * AdobeAnalyticsInitializer constructor: user use case, then mapper, then device info.
   */
  public static AdobeAnalyticsInitializer newInstance(ObserveUserUseCase sessionStore,
      UserAuthStateToStringMapper authStateMapper, AdobeDeviceInfo adobeAnalytics) {
    return new AdobeAnalyticsInitializer(sessionStore, authStateMapper, adobeAnalytics);
  }

  @Override
  public AdobeAnalyticsInitializer get() {
    // Resolves every provider on each call and builds a new initializer each time, so any sharing
    // of dependencies is decided by the providers, not here.
    return newInstance(sessionStore.get(), authStateMapper.get(), adobeAnalytics.get());
  }
}
