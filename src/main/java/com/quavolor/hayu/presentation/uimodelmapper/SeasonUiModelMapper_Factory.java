/*
 * Supplies SeasonUiModelMapper objects; get() constructs a new mapper every time, while create()
 * hands back the one shared factory.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class SeasonUiModelMapper_Factory implements DependencyProvider<SeasonUiModelMapper> {
  @Override
  public SeasonUiModelMapper get() {
    return newInstance();
  }

  public static SeasonUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeasonUiModelMapper newInstance() {
    return new SeasonUiModelMapper();
  }

  /**
   * Initialized lazily by the JVM on the first access to INSTANCE.
   */
  private static final class InstanceHolder {
    private static final SeasonUiModelMapper_Factory INSTANCE = new SeasonUiModelMapper_Factory();
  }
}
