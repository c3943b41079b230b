/*
 * Builds a FetchSearchCategoryDataUseCase from two providers: one for a SearchPageEntityMapper and
 * one for a MiddlewareDataSource. get resolves both providers on every call and passes the values
 * to newInstance, so each call yields a new use case.
 */
package unnamed;

import com.quavolor.hayu.presentation.usecase.FetchSearchCategoryDataUseCase;

public final class UseCaseFactory implements DependencyProvider<FetchSearchCategoryDataUseCase> {
    private final Provider<SearchPageEntityMapper> sessionProvider;

    private final Provider<com.quavolor.hayu.data.middleware.MiddlewareDataSource> repositoryProvider;

    public UseCaseFactory(
            Provider<SearchPageEntityMapper> sessionProvider,
            Provider<com.quavolor.hayu.data.middleware.MiddlewareDataSource> repositoryProvider) {
        this.sessionProvider = sessionProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static UseCaseFactory create(
            Provider<SearchPageEntityMapper> sessionProvider,
            Provider<com.quavolor.hayu.data.middleware.MiddlewareDataSource> repositoryProvider) {
        return new UseCaseFactory(sessionProvider, repositoryProvider);
    }

    /**
     * Callers that already have resolved values can use this directly; it passes them unchanged to
     * the use case constructor.
     */
    public static FetchSearchCategoryDataUseCase newInstance(
            SearchPageEntityMapper sessionProvider,
            com.quavolor.hayu.data.middleware.MiddlewareDataSource repositoryProvider) {
        return new FetchSearchCategoryDataUseCase(sessionProvider, repositoryProvider);
    }

    @Override
    public FetchSearchCategoryDataUseCase get() {
        // The mapper is resolved before the repository; if either provider throws, no use case is
        // created.
        return newInstance(sessionProvider.get(), repositoryProvider.get());
    }
}
