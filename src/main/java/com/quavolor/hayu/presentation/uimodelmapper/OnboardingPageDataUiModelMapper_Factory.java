/*
 * Builds OnboardingPageDataUiModelMapper objects that wrap a ListUiModelMapper, which is obtained
 * from a Provider each time a mapper is built.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.Provider;
import unnamed.DependencyProvider;

public final class OnboardingPageDataUiModelMapper_Factory implements DependencyProvider<OnboardingPageDataUiModelMapper> {
  private final Provider<ListUiModelMapper> listUiModelMapperProvider;

  public OnboardingPageDataUiModelMapper_Factory(
      Provider<ListUiModelMapper> listUiModelMapperProvider) {
    this.listUiModelMapperProvider = listUiModelMapperProvider;
  }

  @Override
  public OnboardingPageDataUiModelMapper get() {
    // Resolving the ListUiModelMapper here, not in the constructor, defers its creation until a
    // mapper is first requested; every call produces a new OnboardingPageDataUiModelMapper.
    return newInstance(listUiModelMapperProvider.get());
  }

  public static OnboardingPageDataUiModelMapper_Factory create(
      Provider<ListUiModelMapper> listUiModelMapperProvider) {
    return new OnboardingPageDataUiModelMapper_Factory(listUiModelMapperProvider);
  }

  public static OnboardingPageDataUiModelMapper newInstance(
      ListUiModelMapper listUiModelMapper) {
    return new OnboardingPageDataUiModelMapper(listUiModelMapper);
  }
}
