/*
 * Supplies ItemsEntityMapper instances for provider-based injection. get() resolves the stored
 * ModuleItemMapper provider on every call and passes the result to newInstance, which builds a new
 * mapper. newInstance can also be called directly with an already-built ModuleItemMapper, skipping
 * the provider.
 */
package unnamed;

public final class SingleDependencyFactory implements DependencyProvider<ItemsEntityMapper> {
  private final Provider<ModuleItemMapper> moduleResponseToEntityMapper;

  /**
   * Stores the provider without calling it, so nothing is resolved until get().
   */
  public SingleDependencyFactory(Provider<ModuleItemMapper> moduleResponseToEntityMapper) {
    this.moduleResponseToEntityMapper = moduleResponseToEntityMapper;
  }

  public static SingleDependencyFactory create(Provider<ModuleItemMapper> moduleResponseToEntityMapper) {
    return new SingleDependencyFactory(moduleResponseToEntityMapper);
  }

  public static ItemsEntityMapper newInstance(ModuleItemMapper moduleResponseToEntityMapper) {
    return new ItemsEntityMapper(moduleResponseToEntityMapper);
  }

  @Override
  public ItemsEntityMapper get() {
    return newInstance(moduleResponseToEntityMapper.get());
  }
}
