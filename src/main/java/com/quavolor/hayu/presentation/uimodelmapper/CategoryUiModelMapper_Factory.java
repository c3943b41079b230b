/*
 * Supplies CategoryUiModelMapper objects, building a fresh one through newInstance() on every
 * get() call.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class CategoryUiModelMapper_Factory implements DependencyProvider<CategoryUiModelMapper> {
  @Override
  public CategoryUiModelMapper get() {
    return newInstance();
  }

  public static CategoryUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CategoryUiModelMapper newInstance() {
    return new CategoryUiModelMapper();
  }

  /**
   * Initialized by the JVM only on create()'s first read of INSTANCE, so the shared factory is
   * built once and lazily.
   */
  private static final class InstanceHolder {
    private static final CategoryUiModelMapper_Factory INSTANCE = new CategoryUiModelMapper_Factory();
  }
}
