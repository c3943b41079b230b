/*
 * Supplies ShowUiModelMapper objects with no dependencies, one new mapper per get() call.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class ShowUiModelMapper_Factory implements DependencyProvider<ShowUiModelMapper> {
  @Override
  public ShowUiModelMapper get() {
    return newInstance();
  }

  public static ShowUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShowUiModelMapper newInstance() {
    return new ShowUiModelMapper();
  }

  /**
   * Its INSTANCE is created once, on create()'s first call, through class initialization.
   */
  private static final class InstanceHolder {
    private static final ShowUiModelMapper_Factory INSTANCE = new ShowUiModelMapper_Factory();
  }
}
