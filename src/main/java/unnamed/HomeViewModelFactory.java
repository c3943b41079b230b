/*
 * Builds HomeViewModel instances for a provider-based injection setup. The seven Provider fields
 * are stored at construction and resolved only in get(), which pulls one value from each provider
 * and passes them to newInstance. newInstance forwards them positionally to the HomeViewModel
 * constructor, so the parameter order must match that constructor. Each get() call constructs a
 * new view model.
 */
package unnamed;

import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper;
import com.quavolor.hayu.presentation.usecase.FetchHomeDataUseCase;
import com.quavolor.hayu.presentation.usecase.FetchItemsDataUseCase;
import com.quavolor.hayu.tv.home.HomeViewModel;

public final class HomeViewModelFactory implements DependencyProvider<HomeViewModel> {
  /**
   * Field names do not describe what is injected; the declared type parameter of each Provider
   * tells what its get() yields.
   */
  private final Provider<CoroutinesDispatcherProvider> repository;

  private final Provider<ObserveUserUseCase> preferences;

  private final Provider<FetchHomeDataUseCase> loadModulesUseCase;

  private final Provider<ModuleEntityUiModelMapper> moduleMapper;

  private final Provider<FetchItemsDataUseCase> fetchModulesUseCase;

  private final Provider<GetFavouriteListUseCase> dispatcher;

  private final Provider<AdobeV2AnalyticsTracker> errorHandler;

  /**
   * Only stores the providers without calling them, so no dependency is created until get().
   */
  public HomeViewModelFactory(Provider<CoroutinesDispatcherProvider> repository,
      Provider<ObserveUserUseCase> preferences,
      Provider<FetchHomeDataUseCase> loadModulesUseCase,
      Provider<ModuleEntityUiModelMapper> moduleMapper,
      Provider<FetchItemsDataUseCase> fetchModulesUseCase,
      Provider<GetFavouriteListUseCase> dispatcher, Provider<AdobeV2AnalyticsTracker> errorHandler) {
    this.repository = repository;
    this.preferences = preferences;
    this.loadModulesUseCase = loadModulesUseCase;
    this.moduleMapper = moduleMapper;
    this.fetchModulesUseCase = fetchModulesUseCase;
    this.dispatcher = dispatcher;
    this.errorHandler = errorHandler;
  }

  /**
   * Static factory equivalent to the constructor, taking the same providers in the same order.
   */
  public static HomeViewModelFactory create(Provider<CoroutinesDispatcherProvider> repository,
      Provider<ObserveUserUseCase> preferences,
      Provider<FetchHomeDataUseCase> loadModulesUseCase,
      Provider<ModuleEntityUiModelMapper> moduleMapper,
      Provider<FetchItemsDataUseCase> fetchModulesUseCase,
      Provider<GetFavouriteListUseCase> dispatcher, Provider<AdobeV2AnalyticsTracker> errorHandler) {
    return new HomeViewModelFactory(repository, preferences, loadModulesUseCase, moduleMapper, fetchModulesUseCase, dispatcher, errorHandler);
  }

  /**
   * Builds directly from already-resolved dependencies, bypassing the providers; arguments are
   * passed through in order unchanged.
   */
  public static HomeViewModel newInstance(CoroutinesDispatcherProvider repository,
      ObserveUserUseCase preferences, FetchHomeDataUseCase loadModulesUseCase,
      ModuleEntityUiModelMapper moduleMapper, FetchItemsDataUseCase fetchModulesUseCase,
      GetFavouriteListUseCase dispatcher, AdobeV2AnalyticsTracker errorHandler) {
    return new HomeViewModel(repository, preferences, loadModulesUseCase, moduleMapper, fetchModulesUseCase, dispatcher, errorHandler);
  }

  /**
   * Resolves the providers in field order on every call, then builds a fresh HomeViewModel from
   * the results.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(repository.get(), preferences.get(), loadModulesUseCase.get(), moduleMapper.get(), fetchModulesUseCase.get(), dispatcher.get(), errorHandler.get());
  }
}
