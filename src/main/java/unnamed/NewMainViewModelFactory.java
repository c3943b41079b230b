/*
 * Supplies NewMainViewModel instances to the dependency graph from fifteen Providers, one per
 * constructor argument. The constructor and the static create() store the providers without
 * resolving them. get() resolves every provider on each call and passes the values to
 * newInstance(), which calls the view model constructor. Field names do not follow their types, so
 * argument position, not the name, ties each provider to its parameter. All argument lists keep
 * the same order.
 */
package unnamed;

import android.app.Application;

import com.quavolor.hayu.data.AuthenticationManager;
import com.quavolor.hayu.data.appgrid.AppgridManager;
import com.quavolor.hayu.data.middleware.MiddlewareDataSource;
import com.quavolor.hayu.data.network.NetworkManager;
import com.quavolor.hayu.playbilling.SubscriptionBillingRepo;
import com.quavolor.hayu.presentation.uimodelmapper.TCModalUiModelMapper;
import com.quavolor.hayu.tv.BillingImp;
import com.quavolor.hayu.tv.main.NewMainViewModel;

public final class NewMainViewModelFactory implements DependencyProvider<NewMainViewModel> {
  private final Provider<Application> application;

  /**
   * Supplies the CoroutinesDispatcherProvider, passed second to NewMainViewModel.
   */
  private final Provider<CoroutinesDispatcherProvider> userRepository;

  /**
   * Supplies the ApplicationStateObserver, passed third.
   */
  private final Provider<ApplicationStateObserver> accountManager;

  /**
   * Supplies the LoaderCounter, passed fourth.
   */
  private final Provider<LoaderCounter> settingsRepository;

  private final Provider<NetworkManager> networkManager;

  private final Provider<AppgridManager> appGridRepository;

  /**
   * Supplies the ObserveUserUseCase, passed seventh.
   */
  private final Provider<ObserveUserUseCase> configProvider;

  /**
   * Supplies the AuthenticationManager, passed eighth.
   */
  private final Provider<AuthenticationManager> dataSource;

  private final Provider<TCModalUiModelMapper> tcModalMapper;

  /**
   * Supplies the SubscriptionBillingRepo, passed tenth.
   */
  private final Provider<SubscriptionBillingRepo> billingClient;

  /**
   * Supplies the SessionStorage, passed eleventh.
   */
  private final Provider<SessionStorage> sessionManager;

  /**
   * Supplies the FirebaseTracker, passed twelfth.
   */
  private final Provider<FirebaseTracker> analyticsTracker;

  /**
   * Supplies the UserObjProvider, passed thirteenth.
   */
  private final Provider<UserObjProvider> navigator;

  private final Provider<MiddlewareDataSource> mwRepository;

  /**
   * Supplies the BillingImp, passed fifteenth and last.
   */
  private final Provider<BillingImp> tvNavigator;

  /**
   * Only stores the providers, so building the factory calls none of them.
   */
  public NewMainViewModelFactory(Provider<Application> application,
      Provider<CoroutinesDispatcherProvider> userRepository,
      Provider<ApplicationStateObserver> accountManager, Provider<LoaderCounter> settingsRepository,
      Provider<NetworkManager> networkManager, Provider<AppgridManager> appGridRepository,
      Provider<ObserveUserUseCase> configProvider, Provider<AuthenticationManager> dataSource,
      Provider<TCModalUiModelMapper> tcModalMapper,
      Provider<SubscriptionBillingRepo> billingClient, Provider<SessionStorage> sessionManager,
      Provider<FirebaseTracker> analyticsTracker, Provider<UserObjProvider> navigator,
      Provider<MiddlewareDataSource> mwRepository, Provider<BillingImp> tvNavigator) {
    this.application = application;
    this.userRepository = userRepository;
    this.accountManager = accountManager;
    this.settingsRepository = settingsRepository;
    this.networkManager = networkManager;
    this.appGridRepository = appGridRepository;
    this.configProvider = configProvider;
    this.dataSource = dataSource;
    this.tcModalMapper = tcModalMapper;
    this.billingClient = billingClient;
    this.sessionManager = sessionManager;
    this.analyticsTracker = analyticsTracker;
    this.navigator = navigator;
    this.mwRepository = mwRepository;
    this.tvNavigator = tvNavigator;
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static NewMainViewModelFactory create(Provider<Application> application,
      Provider<CoroutinesDispatcherProvider> userRepository,
      Provider<ApplicationStateObserver> accountManager, Provider<LoaderCounter> settingsRepository,
      Provider<NetworkManager> networkManager, Provider<AppgridManager> appGridRepository,
      Provider<ObserveUserUseCase> configProvider, Provider<AuthenticationManager> dataSource,
      Provider<TCModalUiModelMapper> tcModalMapper,
      Provider<SubscriptionBillingRepo> billingClient, Provider<SessionStorage> sessionManager,
      Provider<FirebaseTracker> analyticsTracker, Provider<UserObjProvider> navigator,
      Provider<MiddlewareDataSource> mwRepository, Provider<BillingImp> tvNavigator) {
    return new NewMainViewModelFactory(application, userRepository, accountManager, settingsRepository, networkManager, appGridRepository, configProvider, dataSource, tcModalMapper, billingClient, sessionManager, analyticsTracker, navigator, mwRepository, tvNavigator);
  }

  /**
   * Builds a view model directly from resolved values. Adding or reordering a NewMainViewModel
   * parameter means changing this list, create(), the constructor and get() in the same way.
   */
  public static NewMainViewModel newInstance(Application application,
      CoroutinesDispatcherProvider userRepository, ApplicationStateObserver accountManager,
      LoaderCounter settingsRepository, NetworkManager networkManager,
      AppgridManager appGridRepository, ObserveUserUseCase configProvider,
      AuthenticationManager dataSource, TCModalUiModelMapper tcModalMapper,
      SubscriptionBillingRepo billingClient, SessionStorage sessionManager,
      FirebaseTracker analyticsTracker, UserObjProvider navigator, MiddlewareDataSource mwRepository,
      BillingImp tvNavigator) {
    return new NewMainViewModel(application, userRepository, accountManager, settingsRepository, networkManager, appGridRepository, configProvider, dataSource, tcModalMapper, billingClient, sessionManager, analyticsTracker, navigator, mwRepository, tvNavigator);
  }

  @Override
  public NewMainViewModel get() {
    // Resolves all fifteen providers in declaration order and builds a new view model on every
    // call; any caching is left to the providers.
    return newInstance(application.get(), userRepository.get(), accountManager.get(), settingsRepository.get(), networkManager.get(), appGridRepository.get(), configProvider.get(), dataSource.get(), tcModalMapper.get(), billingClient.get(), sessionManager.get(), analyticsTracker.get(), navigator.get(), mwRepository.get(), tvNavigator.get());
  }
}
