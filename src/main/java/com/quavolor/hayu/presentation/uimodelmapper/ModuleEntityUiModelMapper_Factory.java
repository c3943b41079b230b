/*
 * Builds ModuleEntityUiModelMapper objects from six other mappers, each held behind its own
 * Provider. The factory stores only the providers, and nothing is resolved until get(). That call
 * pulls one instance from each provider and hands all six to newInstance() in constructor order.
 * Unlike the parameterless factories in this package, which share one instance, create() returns a
 * new factory on every call.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.Provider;
import unnamed.DependencyProvider;

public final class ModuleEntityUiModelMapper_Factory implements DependencyProvider<ModuleEntityUiModelMapper> {
  /**
   * The six provider fields are final and set once in the constructor, so a factory always
   * resolves against the same sources.
   */
  private final Provider<HeroUiModelMapper> heroUiModelMapperProvider;
  private final Provider<CategoryUiModelMapper> categoryUiModelMapperProvider;
  private final Provider<ShowUiModelMapper> showUiModelMapperProvider;
  private final Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider;
  private final Provider<SeasonUiModelMapper> seasonUiModelMapperProvider;
  private final Provider<ListUiModelMapper> listUiModelMapperProvider;

  public ModuleEntityUiModelMapper_Factory(Provider<HeroUiModelMapper> heroUiModelMapperProvider,
      Provider<CategoryUiModelMapper> categoryUiModelMapperProvider,
      Provider<ShowUiModelMapper> showUiModelMapperProvider,
      Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider,
      Provider<SeasonUiModelMapper> seasonUiModelMapperProvider,
      Provider<ListUiModelMapper> listUiModelMapperProvider) {
    this.heroUiModelMapperProvider = heroUiModelMapperProvider;
    this.categoryUiModelMapperProvider = categoryUiModelMapperProvider;
    this.showUiModelMapperProvider = showUiModelMapperProvider;
    this.episodeUiModelMapperProvider = episodeUiModelMapperProvider;
    this.seasonUiModelMapperProvider = seasonUiModelMapperProvider;
    this.listUiModelMapperProvider = listUiModelMapperProvider;
  }

  @Override
  public ModuleEntityUiModelMapper get() {
    // Java evaluates arguments left to right, so the providers are queried in the order hero,
    // category, show, episode, season, list; a provider that throws stops the build before the
    // later ones are asked.
    return newInstance(heroUiModelMapperProvider.get(), categoryUiModelMapperProvider.get(), showUiModelMapperProvider.get(), episodeUiModelMapperProvider.get(), seasonUiModelMapperProvider.get(), listUiModelMapperProvider.get());
  }

  public static ModuleEntityUiModelMapper_Factory create(
      Provider<HeroUiModelMapper> heroUiModelMapperProvider,
      Provider<CategoryUiModelMapper> categoryUiModelMapperProvider,
      Provider<ShowUiModelMapper> showUiModelMapperProvider,
      Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider,
      Provider<SeasonUiModelMapper> seasonUiModelMapperProvider,
      Provider<ListUiModelMapper> listUiModelMapperProvider) {
    return new ModuleEntityUiModelMapper_Factory(heroUiModelMapperProvider, categoryUiModelMapperProvider, showUiModelMapperProvider, episodeUiModelMapperProvider, seasonUiModelMapperProvider, listUiModelMapperProvider);
  }

  /**
   * Static path for building the mapper from dependencies that are already resolved, skipping the
   * providers; each parameter is passed straight through in the same order.
   */
  public static ModuleEntityUiModelMapper newInstance(HeroUiModelMapper heroUiModelMapper,
      CategoryUiModelMapper categoryUiModelMapper, ShowUiModelMapper showUiModelMapper,
      EpisodeUiModelMapper episodeUiModelMapper, SeasonUiModelMapper seasonUiModelMapper,
      ListUiModelMapper listUiModelMapper) {
    return new ModuleEntityUiModelMapper(heroUiModelMapper, categoryUiModelMapper, showUiModelMapper, episodeUiModelMapper, seasonUiModelMapper, listUiModelMapper);
  }
}
