/*
 * Supplies a Platform by calling AppModule.providePlatform with a context and session storage
 * taken from the two providers. The result is passed through
 * Preconditions.checkNotNullFromProvides before being returned. Nothing is cached, so each get
 * call fetches from both providers again and re-runs the module method.
 */
package unnamed;

import android.content.Context;

public final class NetworkModuleFactory implements DependencyProvider<Platform> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SessionStorage> clientProvider;

    public NetworkModuleFactory(final AppModule module, final Provider<Context> contextProvider, final Provider<SessionStorage> clientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public static NetworkModuleFactory create(final AppModule module, final Provider<Context> contextProvider, final Provider<SessionStorage> clientProvider) {
        return new NetworkModuleFactory(module, contextProvider, clientProvider);
    }

    /**
     * Static form of get that takes an already obtained context and storage instead of providers.
     */
    public static Platform provideInstance(final AppModule module, final Context context, final SessionStorage sessionStorage) {
        return Preconditions.checkNotNullFromProvides(module.providePlatform(context, sessionStorage));
    }

    @Override
    public Platform get() {
        return provideInstance(module, contextProvider.get(), clientProvider.get());
    }
}
