/*
 * Provider that builds a new LoginProviderMapper on every get call. The factory itself is a single
 * instance, created on first getInstance through the nested holder class.
 */
package unnamed;

public final class LoginProviderMapperFactory implements DependencyProvider<LoginProviderMapper> {

    public static LoginProviderMapperFactory getInstance() {
        return LoginProviderMapperFactory.InstanceHolder.instance;
    }

    public static LoginProviderMapper createInstance() {
        return new LoginProviderMapper();
    }

    @Override
    public LoginProviderMapper get() {
        return createInstance();
    }

    private static final class InstanceHolder {
        private static final LoginProviderMapperFactory instance = new LoginProviderMapperFactory();
    }
}
