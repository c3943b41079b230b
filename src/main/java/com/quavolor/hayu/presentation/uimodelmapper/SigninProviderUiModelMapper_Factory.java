/*
 * Supplies SigninProviderUiModelMapper objects; the factory holds no fields, so the single
 * instance returned by create() serves every caller, and get() builds a new mapper each time.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class SigninProviderUiModelMapper_Factory implements DependencyProvider<SigninProviderUiModelMapper> {
  @Override
  public SigninProviderUiModelMapper get() {
    return newInstance();
  }

  public static SigninProviderUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SigninProviderUiModelMapper newInstance() {
    return new SigninProviderUiModelMapper();
  }

  private static final class InstanceHolder {
    /**
     * Created lazily when the holder class is first touched.
     */
    private static final SigninProviderUiModelMapper_Factory INSTANCE = new SigninProviderUiModelMapper_Factory();
  }
}
