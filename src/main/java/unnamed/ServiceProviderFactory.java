/*
 * Supplies an AnalyticsTracker by delegating to AnalyticsModule.createLocalTracker with the
 * resolved Application and service-name String. The module is held directly, while the other two
 * come from Providers resolved on each get(). Every call therefore asks the module for a tracker
 * again.
 */
package unnamed;

import android.app.Application;

public final class ServiceProviderFactory implements DependencyProvider<AnalyticsTracker> {
  private final AnalyticsModule module;

  private final Provider<Application> application;

  private final Provider<String> serviceName;

  public ServiceProviderFactory(AnalyticsModule module, Provider<Application> application,
      Provider<String> serviceName) {
    this.module = module;
    this.application = application;
    this.serviceName = serviceName;
  }

  public static ServiceProviderFactory create(AnalyticsModule module,
      Provider<Application> application, Provider<String> serviceName) {
    return new ServiceProviderFactory(module, application, serviceName);
  }

  /**
   * Passes the module's result through Preconditions.checkNotNull before returning it.
   */
  public static AnalyticsTracker provideService(AnalyticsModule instance, Application application,
      String serviceName) {
    return Preconditions.checkNotNull(instance.createLocalTracker(application, serviceName));
  }

  @Override
  public AnalyticsTracker get() {
    return provideService(module, application.get(), serviceName.get());
  }
}
