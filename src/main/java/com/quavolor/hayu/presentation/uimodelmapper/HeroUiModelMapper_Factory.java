/*
 * Supplies HeroUiModelMapper objects with no inputs; get() never caches, so each call constructs a
 * distinct mapper.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class HeroUiModelMapper_Factory implements DependencyProvider<HeroUiModelMapper> {
  @Override
  public HeroUiModelMapper get() {
    return newInstance();
  }

  public static HeroUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HeroUiModelMapper newInstance() {
    return new HeroUiModelMapper();
  }

  /**
   * Lazily initialized on the first read of INSTANCE, which create() performs.
   */
  private static final class InstanceHolder {
    private static final HeroUiModelMapper_Factory INSTANCE = new HeroUiModelMapper_Factory();
  }
}
