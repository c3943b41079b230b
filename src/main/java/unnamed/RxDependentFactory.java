/*
 * Builds an AccountMapper from a Client provider. get() resolves the Client on each call and
 * returns a new mapper; newInstance does the same from an already resolved Client.
 */
package unnamed;

public final class RxDependentFactory implements DependencyProvider<AccountMapper> {
  private final Provider<Client> rxProvider;

  public RxDependentFactory(Provider<Client> rxProvider) {
    this.rxProvider = rxProvider;
  }

  public static RxDependentFactory create(Provider<Client> rxProvider) {
    return new RxDependentFactory(rxProvider);
  }

  public static AccountMapper newInstance(Client rxProvider) {
    return new AccountMapper(rxProvider);
  }

  @Override
  public AccountMapper get() {
    return newInstance(rxProvider.get());
  }
}
