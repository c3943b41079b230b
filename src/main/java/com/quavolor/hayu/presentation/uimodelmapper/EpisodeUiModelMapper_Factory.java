/*
 * Supplies EpisodeUiModelMapper objects; create() returns one shared factory, and each get()
 * returns a newly constructed mapper.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class EpisodeUiModelMapper_Factory implements DependencyProvider<EpisodeUiModelMapper> {
  @Override
  public EpisodeUiModelMapper get() {
    return newInstance();
  }

  public static EpisodeUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EpisodeUiModelMapper newInstance() {
    return new EpisodeUiModelMapper();
  }

  /**
   * Initialized on the first access to INSTANCE, so the shared factory is built once, lazily,
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final EpisodeUiModelMapper_Factory INSTANCE = new EpisodeUiModelMapper_Factory();
  }
}
