/*
 * Supplies ProvidedDependency objects. A single factory instance is created by the holder class
 * the first time getInstance runs, and every get() builds a new ProvidedDependency.
 */
package unnamed;

public final class ProvidedDependencyFactory implements InstanceFactory<ProvidedDependency> {
    public static ProvidedDependencyFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ProvidedDependency newInstance() {
        return new ProvidedDependency();
    }

    @Override
    public ProvidedDependency get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final ProvidedDependencyFactory INSTANCE = new ProvidedDependencyFactory();
    }
}
