/*
 * Builds an AppgridInitInteractor from nine dependencies, each held as a provider. The
 * constructor, or the equivalent static create, only stores the providers. Each get call asks
 * every provider for a value and passes the values in a fixed order to newInstance, which calls
 * the interactor constructor directly. The factory keeps no cached instance, so every get builds a
 * new interactor, and whether its dependencies are shared depends on what each provider returns.
 */
package unnamed;

import android.content.Context;

import com.quavolor.hayu.data.appgrid.AppgridDataSource;
import com.quavolor.hayu.data.appgrid.usecase.AppgridInitInteractor;
import com.quavolor.hayu.data.gigya.GigyaInteractor;
import com.quavolor.hayu.data.middleware.MiddlewareDataSource;

public final class AppGridUseCaseFactory implements DependencyProvider<AppgridInitInteractor> {
    private final Provider<Context> contextProvider;

    private final Provider<AppgridDataSource> appGridRepositoryProvider;

    private final Provider<MiddlewareDataSource> mwRepositoryProvider;

    private final Provider<ConfigurationsProvider> configurationsProvider;

    /**
     * Supplies the UserObjProvider that becomes the fifth constructor argument of the interactor.
     */
    private final Provider<UserObjProvider> appgridInitDependencyProvider;

    private final Provider<StringResourceProvider> stringResourceProvider;

    private final Provider<Client> clientProvider;

    private final Provider<LoginProviderMapper> loginProviderMapperProvider;

    private final Provider<GigyaInteractor> gigyaRepositoryProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is resolved until get
     * runs.
     */
    public AppGridUseCaseFactory(
            Provider<Context> contextProvider,
            Provider<AppgridDataSource> appGridRepositoryProvider,
            Provider<MiddlewareDataSource> mwRepositoryProvider,
            Provider<ConfigurationsProvider> configurationsProvider,
            Provider<UserObjProvider> appgridInitDependencyProvider,
            Provider<StringResourceProvider> stringResourceProvider,
            Provider<Client> clientProvider,
            Provider<LoginProviderMapper> loginProviderMapperProvider,
            Provider<GigyaInteractor> gigyaRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.appGridRepositoryProvider = appGridRepositoryProvider;
        this.mwRepositoryProvider = mwRepositoryProvider;
        this.configurationsProvider = configurationsProvider;
        this.appgridInitDependencyProvider = appgridInitDependencyProvider;
        this.stringResourceProvider = stringResourceProvider;
        this.clientProvider = clientProvider;
        this.loginProviderMapperProvider = loginProviderMapperProvider;
        this.gigyaRepositoryProvider = gigyaRepositoryProvider;
    }

    /**
     * Same as calling the constructor with the same nine providers in the same order.
     */
    public static AppGridUseCaseFactory create(
            Provider<Context> contextProvider,
            Provider<AppgridDataSource> appGridRepositoryProvider,
            Provider<MiddlewareDataSource> mwRepositoryProvider,
            Provider<ConfigurationsProvider> configurationsProvider,
            Provider<UserObjProvider> appgridInitDependencyProvider,
            Provider<StringResourceProvider> stringResourceProvider,
            Provider<Client> clientProvider,
            Provider<LoginProviderMapper> loginProviderMapperProvider,
            Provider<GigyaInteractor> gigyaRepositoryProvider) {
        return new AppGridUseCaseFactory(
                contextProvider,
                appGridRepositoryProvider,
                mwRepositoryProvider,
                configurationsProvider,
                appgridInitDependencyProvider,
                stringResourceProvider,
                clientProvider,
                loginProviderMapperProvider,
                gigyaRepositoryProvider);
    }

    /**
     * Despite the parameter names, these are already-resolved values, not providers; they go
     * unchanged and in the same order to the interactor constructor. Callers that already hold the
     * values can use this without building a factory.
     */
    public static AppgridInitInteractor newInstance(
            Context contextProvider,
            AppgridDataSource appGridRepositoryProvider,
            MiddlewareDataSource mwRepositoryProvider,
            ConfigurationsProvider configurationsProvider,
            UserObjProvider appgridInitDependencyProvider,
            StringResourceProvider stringResourceProvider,
            Client clientProvider,
            LoginProviderMapper loginProviderMapperProvider,
            GigyaInteractor gigyaRepositoryProvider) {
        return new AppgridInitInteractor(
                contextProvider,
                appGridRepositoryProvider,
                mwRepositoryProvider,
                configurationsProvider,
                appgridInitDependencyProvider,
                stringResourceProvider,
                clientProvider,
                loginProviderMapperProvider,
                gigyaRepositoryProvider);
    }

    @Override
    public AppgridInitInteractor get() {
        // Each provider is queried once per call, in field order; if any provider throws,
        // construction stops and no interactor is returned.
        return newInstance(
                contextProvider.get(),
                appGridRepositoryProvider.get(),
                mwRepositoryProvider.get(),
                configurationsProvider.get(),
                appgridInitDependencyProvider.get(),
                stringResourceProvider.get(),
                clientProvider.get(),
                loginProviderMapperProvider.get(),
                gigyaRepositoryProvider.get());
    }
}
