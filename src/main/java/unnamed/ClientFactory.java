/*
 * Supplies ClientService objects by wrapping a Client taken from the injected provider. Each get
 * call asks the provider again and builds a new service around what it returns.
 */
package unnamed;

public final class ClientFactory implements DependencyProvider<ClientService> {
  private final Provider<Client> provider;

  public ClientFactory(Provider<Client> provider) {
    this.provider = provider;
  }

  public static ClientFactory create(Provider<Client> provider) {
    return new ClientFactory(provider);
  }

  public static ClientService newInstance(Client client) {
    return new ClientService(client);
  }

  @Override
  public ClientService get() {
    // Produces a new ClientService on every call; whether the Client is shared depends on the
    // provider.
    return newInstance(provider.get());
  }
}
