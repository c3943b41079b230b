/*
 * Builds WidgetModuleEntityUiModelMapper objects from the same six mapper dependencies that the
 * module entity factory takes, each held behind its own Provider. No mapper is resolved when the
 * factory is constructed. Instead, get() pulls one from every provider and passes all six to
 * newInstance(). Unlike the parameterless factories here, create() returns a new factory on every
 * call.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.Provider;
import unnamed.DependencyProvider;

public final class WidgetModuleEntityUiModelMapper_Factory implements DependencyProvider<WidgetModuleEntityUiModelMapper> {
  /**
   * Final and set once in the constructor, so the providers a factory uses never change.
   */
  private final Provider<HeroUiModelMapper> heroUiModelMapperProvider;
  private final Provider<CategoryUiModelMapper> categoryUiModelMapperProvider;
  private final Provider<ShowUiModelMapper> showUiModelMapperProvider;
  private final Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider;
  private final Provider<SeasonUiModelMapper> seasonUiModelMapperProvider;
  private final Provider<ListUiModelMapper> listUiModelMapperProvider;

  public WidgetModuleEntityUiModelMapper_Factory(Provider<HeroUiModelMapper> heroUiModelMapperProvider,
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
  public WidgetModuleEntityUiModelMapper get() {
    // Arguments are evaluated left to right: hero, category, show, episode, season, then list; a
    // failing provider aborts the build before the remaining ones are queried.
    return newInstance(heroUiModelMapperProvider.get(), categoryUiModelMapperProvider.get(), showUiModelMapperProvider.get(), episodeUiModelMapperProvider.get(), seasonUiModelMapperProvider.get(), listUiModelMapperProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same parameters in the same order.
   */
  public static WidgetModuleEntityUiModelMapper_Factory create(
      Provider<HeroUiModelMapper> heroUiModelMapperProvider,
      Provider<CategoryUiModelMapper> categoryUiModelMapperProvider,
      Provider<ShowUiModelMapper> showUiModelMapperProvider,
      Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider,
      Provider<SeasonUiModelMapper> seasonUiModelMapperProvider,
      Provider<ListUiModelMapper> listUiModelMapperProvider) {
    return new WidgetModuleEntityUiModelMapper_Factory(heroUiModelMapperProvider, categoryUiModelMapperProvider, showUiModelMapperProvider, episodeUiModelMapperProvider, seasonUiModelMapperProvider, listUiModelMapperProvider);
  }

  /**
   * Builds the mapper directly from resolved dependencies, bypassing the providers; the parameters
   * go to the constructor unchanged and in order.
   */
  public static WidgetModuleEntityUiModelMapper newInstance(HeroUiModelMapper heroUiModelMapper,
      CategoryUiModelMapper categoryUiModelMapper, ShowUiModelMapper showUiModelMapper,
      EpisodeUiModelMapper episodeUiModelMapper, SeasonUiModelMapper seasonUiModelMapper,
      ListUiModelMapper listUiModelMapper) {
    return new WidgetModuleEntityUiModelMapper(heroUiModelMapper, categoryUiModelMapper, showUiModelMapper, episodeUiModelMapper, seasonUiModelMapper, listUiModelMapper);
  }
}
