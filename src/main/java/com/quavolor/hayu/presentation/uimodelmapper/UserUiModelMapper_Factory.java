/*
 * Supplies UserUiModelMapper objects, building a new one on each get() call.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class UserUiModelMapper_Factory implements DependencyProvider<UserUiModelMapper> {
  @Override
  public UserUiModelMapper get() {
    return newInstance();
  }

  public static UserUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserUiModelMapper newInstance() {
    return new UserUiModelMapper();
  }

  /**
   * Held in a nested class so the single factory is made only when create() first runs.
   */
  private static final class InstanceHolder {
    private static final UserUiModelMapper_Factory INSTANCE = new UserUiModelMapper_Factory();
  }
}
