/*
 * Builds EndboardUiModelMapper objects that depend on a StringResourceProvider. That dependency is
 * held behind a Provider, so it is looked up only when a mapper is built.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.Provider;
import unnamed.StringResourceProvider;
import unnamed.DependencyProvider;

public final class EndboardUiModelMapper_Factory implements DependencyProvider<EndboardUiModelMapper> {
  private final Provider<StringResourceProvider> stringResourceProvider;

  public EndboardUiModelMapper_Factory(Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public EndboardUiModelMapper get() {
    // The Provider is queried again on each call, so every new mapper takes whatever
    // StringResourceProvider it yields at that time.
    return newInstance(stringResourceProvider.get());
  }

  public static EndboardUiModelMapper_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new EndboardUiModelMapper_Factory(stringResourceProvider);
  }

  public static EndboardUiModelMapper newInstance(StringResourceProvider stringResourceProvider) {
    return new EndboardUiModelMapper(stringResourceProvider);
  }
}
