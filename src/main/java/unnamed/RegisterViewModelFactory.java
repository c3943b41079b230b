/*
 * Builds RegisterViewModel instances from four providers. The constructor or create stores them;
 * each get() asks every provider for one value and passes the four results, in a fixed order, to
 * newInstance, which calls the view model constructor. Nothing is cached, so every get() yields a
 * new view model.
 */
package unnamed;

import com.quavolor.hayu.presentation.usecase.FetchPageUseCase;
import com.quavolor.hayu.presentation.usecase.FetchSubscriptionPageUseCase;
import com.quavolor.hayu.tv.register.RegisterViewModel;

public final class RegisterViewModelFactory implements InstanceFactory<RegisterViewModel> {
    /**
     * Field names do not follow the types they hold: repository holds the dispatcher provider,
     * settings the subscription page use case, firstUseCase the page use case and secondUseCase
     * the loader counter.
     */
    private final Provider<CoroutinesDispatcherProvider> repository;
    private final Provider<FetchSubscriptionPageUseCase> settings;
    private final Provider<FetchPageUseCase> firstUseCase;
    private final Provider<LoaderCounter> secondUseCase;

    public RegisterViewModelFactory(
            Provider<CoroutinesDispatcherProvider> repository,
            Provider<FetchSubscriptionPageUseCase> settings,
            Provider<FetchPageUseCase> firstUseCase,
            Provider<LoaderCounter> secondUseCase
    ) {
        this.repository = repository;
        this.settings = settings;
        this.firstUseCase = firstUseCase;
        this.secondUseCase = secondUseCase;
    }

    @Override
    public RegisterViewModel get() {
        // The provider order here must match the parameter order of newInstance; each provider is
        // queried once per call.
        return newInstance(repository.get(), settings.get(), firstUseCase.get(), secondUseCase.get());
    }

    public static RegisterViewModelFactory create(
            Provider<CoroutinesDispatcherProvider> repository,
            Provider<FetchSubscriptionPageUseCase> firstUseCase,
            Provider<FetchPageUseCase> secondUseCase,
            Provider<LoaderCounter> settings
    ) {
        // These parameter names differ from the constructor's, but arguments pass by position and
        // the types line up: the value named firstUseCase fills the settings slot, and the one
        // named settings fills secondUseCase.
        return new RegisterViewModelFactory(repository, firstUseCase, secondUseCase, settings);
    }

    public static RegisterViewModel newInstance(
            CoroutinesDispatcherProvider repository,
            FetchSubscriptionPageUseCase settings,
            FetchPageUseCase firstUseCase,
            LoaderCounter secondUseCase
    ) {
        return new RegisterViewModel(repository, settings, firstUseCase, secondUseCase);
    }
}
