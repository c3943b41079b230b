/*
 * Provider that builds a new SeasonEntityMapper on every get call. The factory itself is a single
 * instance, created on first getInstance through the nested holder class.
 */
package unnamed;

public final class SeasonEntityMapperFactory implements DependencyProvider<SeasonEntityMapper> {

    public static SeasonEntityMapperFactory getInstance() {
        return SeasonEntityMapperFactory.InstanceHolder.instance;
    }

    public static SeasonEntityMapper createInstance() {
        return new SeasonEntityMapper();
    }

    @Override
    public SeasonEntityMapper get() {
        return createInstance();
    }

    private static final class InstanceHolder {
        private static final SeasonEntityMapperFactory instance = new SeasonEntityMapperFactory();
    }
}
