/*
 * Supplies a String taken from a StringResourceProvider. The provider object is held directly, not
 * through a Provider. Each get() calls getString() on it and passes the result through
 * Preconditions.checkNotNull before returning it.
 */
package unnamed;

public final class ProvidedStringFactory implements DependencyProvider<String> {
  private final StringResourceProvider provider;

  public ProvidedStringFactory(StringResourceProvider provider) {
    this.provider = provider;
  }

  public static ProvidedStringFactory create(StringResourceProvider provider) {
    return new ProvidedStringFactory(provider);
  }

  public static String provideString(StringResourceProvider instance) {
    return Preconditions.checkNotNull(instance.getString());
  }

  @Override
  public String get() {
    return provideString(provider);
  }
}
