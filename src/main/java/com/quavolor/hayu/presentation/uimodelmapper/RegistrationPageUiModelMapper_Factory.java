/*
 * Builds RegistrationPageUiModelMapper objects from a UserStateMapper and a
 * SigninProviderUiModelMapper, each reached through its own Provider. Both are resolved at build
 * time, and create() returns a new factory per call rather than a shared one.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.Provider;
import unnamed.UserStateMapper;
import unnamed.DependencyProvider;

public final class RegistrationPageUiModelMapper_Factory implements DependencyProvider<RegistrationPageUiModelMapper> {
  private final Provider<UserStateMapper> userStateMapperProvider;
  private final Provider<SigninProviderUiModelMapper> signinProviderUiModelMapperProvider;

  public RegistrationPageUiModelMapper_Factory(
      Provider<UserStateMapper> userStateMapperProvider,
      Provider<SigninProviderUiModelMapper> signinProviderUiModelMapperProvider) {
    this.userStateMapperProvider = userStateMapperProvider;
    this.signinProviderUiModelMapperProvider = signinProviderUiModelMapperProvider;
  }

  @Override
  public RegistrationPageUiModelMapper get() {
    // The user-state provider is queried before the sign-in provider, following Java's
    // left-to-right argument order; the two results feed the constructor in that same order.
    return newInstance(userStateMapperProvider.get(), signinProviderUiModelMapperProvider.get());
  }

  public static RegistrationPageUiModelMapper_Factory create(
      Provider<UserStateMapper> userStateMapperProvider,
      Provider<SigninProviderUiModelMapper> signinProviderUiModelMapperProvider) {
    return new RegistrationPageUiModelMapper_Factory(userStateMapperProvider, signinProviderUiModelMapperProvider);
  }

  /**
   * Direct construction path for callers that already hold both mappers.
   */
  public static RegistrationPageUiModelMapper newInstance(UserStateMapper userStateMapper,
      SigninProviderUiModelMapper signinProviderUiModelMapper) {
    return new RegistrationPageUiModelMapper(userStateMapper, signinProviderUiModelMapper);
  }
}
