/*
 * Supplies UserAuthStateToStringMapper objects; no dependencies are needed, so create() returns a
 * shared single factory and get() simply calls newInstance().
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class UserAuthStateToStringMapper_Factory implements DependencyProvider<UserAuthStateToStringMapper> {
  @Override
  public UserAuthStateToStringMapper get() {
    return newInstance();
  }

  public static UserAuthStateToStringMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAuthStateToStringMapper newInstance() {
    return new UserAuthStateToStringMapper();
  }

  /**
   * The JVM initializes this holder only on the first read of INSTANCE.
   */
  private static final class InstanceHolder {
    private static final UserAuthStateToStringMapper_Factory INSTANCE = new UserAuthStateToStringMapper_Factory();
  }
}
