/*
 * Supplies ProductDetailUiDataMapper objects without dependencies; create() returns a single
 * shared factory whose get() constructs a fresh mapper per call.
 */
package com.quavolor.hayu.presentation.uimodelmapper;

import unnamed.DependencyProvider;

public final class ProductDetailUiDataMapper_Factory implements DependencyProvider<ProductDetailUiDataMapper> {
  @Override
  public ProductDetailUiDataMapper get() {
    return newInstance();
  }

  public static ProductDetailUiDataMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProductDetailUiDataMapper newInstance() {
    return new ProductDetailUiDataMapper();
  }

  /**
   * The JVM initializes this nested class, and with it INSTANCE, only on first use.
   */
  private static final class InstanceHolder {
    private static final ProductDetailUiDataMapper_Factory INSTANCE = new ProductDetailUiDataMapper_Factory();
  }
}
