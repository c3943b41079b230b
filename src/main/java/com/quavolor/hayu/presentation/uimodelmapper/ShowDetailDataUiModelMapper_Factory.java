/*
 * Builds ShowDetailDataUiModelMapper objects that combine four mappers: module entity, season
 * content detail, episode and show. Each is held behind a Provider and resolved only inside get(),
 * so the factory can be made before any of the four mappers is built. A static newInstance() also
 * serves callers that already hold all four mappers.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.Provider;
import unnamed.DependencyProvider;

public final class ShowDetailDataUiModelMapper_Factory implements DependencyProvider<ShowDetailDataUiModelMapper> {
  /**
   * Fields are final and set once in the constructor; the factory never replaces a provider.
   */
  private final Provider<ModuleEntityUiModelMapper> moduleEntityUiModelMapperProvider;
  private final Provider<SeasonContentDetailUiModelMapper> seasonContentDetailUiModelMapperProvider;
  private final Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider;
  private final Provider<ShowUiModelMapper> showUiModelMapperProvider;

  public ShowDetailDataUiModelMapper_Factory(
      Provider<ModuleEntityUiModelMapper> moduleEntityUiModelMapperProvider,
      Provider<SeasonContentDetailUiModelMapper> seasonContentDetailUiModelMapperProvider,
      Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider,
      Provider<ShowUiModelMapper> showUiModelMapperProvider) {
    this.moduleEntityUiModelMapperProvider = moduleEntityUiModelMapperProvider;
    this.seasonContentDetailUiModelMapperProvider = seasonContentDetailUiModelMapperProvider;
    this.episodeUiModelMapperProvider = episodeUiModelMapperProvider;
    this.showUiModelMapperProvider = showUiModelMapperProvider;
  }

  @Override
  public ShowDetailDataUiModelMapper get() {
    // Providers are queried left to right, module entity first and show last; if one throws, the
    // later ones are not asked and no mapper is built.
    return newInstance(moduleEntityUiModelMapperProvider.get(), seasonContentDetailUiModelMapperProvider.get(), episodeUiModelMapperProvider.get(), showUiModelMapperProvider.get());
  }

  public static ShowDetailDataUiModelMapper_Factory create(
      Provider<ModuleEntityUiModelMapper> moduleEntityUiModelMapperProvider,
      Provider<SeasonContentDetailUiModelMapper> seasonContentDetailUiModelMapperProvider,
      Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider,
      Provider<ShowUiModelMapper> showUiModelMapperProvider) {
    return new ShowDetailDataUiModelMapper_Factory(moduleEntityUiModelMapperProvider, seasonContentDetailUiModelMapperProvider, episodeUiModelMapperProvider, showUiModelMapperProvider);
  }

  /**
   * Passes the four mappers straight to the constructor in the same order.
   */
  public static ShowDetailDataUiModelMapper newInstance(
      ModuleEntityUiModelMapper moduleEntityUiModelMapper,
      SeasonContentDetailUiModelMapper seasonContentDetailUiModelMapper,
      EpisodeUiModelMapper episodeUiModelMapper, ShowUiModelMapper showUiModelMapper) {
    return new ShowDetailDataUiModelMapper(moduleEntityUiModelMapper, seasonContentDetailUiModelMapper, episodeUiModelMapper, showUiModelMapper);
  }
}
