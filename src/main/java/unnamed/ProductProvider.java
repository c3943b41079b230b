/*
 * Provides Product objects: the provider itself is a lazily created singleton, but get builds a
 * new Product on every call.
 */
package unnamed;

public final class ProductProvider implements DependencyProvider<Product> {
  public static ProductProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {

    private static final ProductProvider INSTANCE = new ProductProvider();

  }

  @Override
  public Product get() {
    return newProduct();
  }

  public static Product newProduct() {
    return new Product();
  }

}
