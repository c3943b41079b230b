/*
 * Builds SeasonContentDetailUiModelMapper objects around an EpisodeUiModelMapper. That mapper is
 * pulled from a Provider each time a new mapper is created, not when the factory is created.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.Provider;
import unnamed.DependencyProvider;

public final class SeasonContentDetailUiModelMapper_Factory implements DependencyProvider<SeasonContentDetailUiModelMapper> {
  private final Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider;

  public SeasonContentDetailUiModelMapper_Factory(
      Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider) {
    this.episodeUiModelMapperProvider = episodeUiModelMapperProvider;
  }

  @Override
  public SeasonContentDetailUiModelMapper get() {
    // Each call asks the provider again, so two mappers built here share an EpisodeUiModelMapper
    // only if the provider returns the same one.
    return newInstance(episodeUiModelMapperProvider.get());
  }

  public static SeasonContentDetailUiModelMapper_Factory create(
      Provider<EpisodeUiModelMapper> episodeUiModelMapperProvider) {
    return new SeasonContentDetailUiModelMapper_Factory(episodeUiModelMapperProvider);
  }

  public static SeasonContentDetailUiModelMapper newInstance(
      EpisodeUiModelMapper episodeUiModelMapper) {
    return new SeasonContentDetailUiModelMapper(episodeUiModelMapper);
  }
}
