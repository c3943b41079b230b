/*
 * Builds ForceUpdateDataUiModelMapper objects for a DeviceType that comes from a Provider;
 * create() makes a new factory each time rather than sharing one.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import com.quavolor.hayu.domain.DeviceType;

import unnamed.Provider;
import unnamed.DependencyProvider;

public final class ForceUpdateDataUiModelMapper_Factory implements DependencyProvider<ForceUpdateDataUiModelMapper> {
  private final Provider<DeviceType> deviceTypeProvider;

  public ForceUpdateDataUiModelMapper_Factory(Provider<DeviceType> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public ForceUpdateDataUiModelMapper get() {
    // DeviceType is fetched at build time, not stored, so each mapper gets the value the provider
    // yields on that call.
    return newInstance(deviceTypeProvider.get());
  }

  public static ForceUpdateDataUiModelMapper_Factory create(Provider<DeviceType> deviceTypeProvider) {
    return new ForceUpdateDataUiModelMapper_Factory(deviceTypeProvider);
  }

  public static ForceUpdateDataUiModelMapper newInstance(DeviceType deviceType) {
    return new ForceUpdateDataUiModelMapper(deviceType);
  }
}
