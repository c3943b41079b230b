/*
 * Supplies PageUiModelMapper objects; get() delegates to newInstance(), so each call yields a new
 * mapper and none is cached.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class PageUiModelMapper_Factory implements DependencyProvider<PageUiModelMapper> {
  @Override
  public PageUiModelMapper get() {
    return newInstance();
  }

  public static PageUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PageUiModelMapper newInstance() {
    return new PageUiModelMapper();
  }

  /**
   * Loaded only when create() first reads INSTANCE, so the single factory is made lazily.
   */
  private static final class InstanceHolder {
    private static final PageUiModelMapper_Factory INSTANCE = new PageUiModelMapper_Factory();
  }
}
