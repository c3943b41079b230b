/*
 * Supplies TCModalUiModelMapper objects, returning a newly constructed mapper on every get() and
 * sharing one factory through create().
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class TCModalUiModelMapper_Factory implements DependencyProvider<TCModalUiModelMapper> {
  @Override
  public TCModalUiModelMapper get() {
    return newInstance();
  }

  public static TCModalUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TCModalUiModelMapper newInstance() {
    return new TCModalUiModelMapper();
  }

  /**
   * Class initialization on first access makes INSTANCE once, lazily.
   */
  private static final class InstanceHolder {
    private static final TCModalUiModelMapper_Factory INSTANCE = new TCModalUiModelMapper_Factory();
  }
}
