/*
 * Supplies ListUiModelMapper objects, constructing a new one per get(); the stateless factory is
 * shared through create().
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class ListUiModelMapper_Factory implements DependencyProvider<ListUiModelMapper> {
  @Override
  public ListUiModelMapper get() {
    return newInstance();
  }

  public static ListUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ListUiModelMapper newInstance() {
    return new ListUiModelMapper();
  }

  /**
   * Holder idiom: this class and its INSTANCE are initialized only when first used.
   */
  private static final class InstanceHolder {
    private static final ListUiModelMapper_Factory INSTANCE = new ListUiModelMapper_Factory();
  }
}
