/*
 * Fills the role of Glide's generated app module. It passes options, component registration and
 * the manifest-parsing choice on to the app's Glide module instance and excludes no module
 * classes. It also supplies a request manager factory, so every request manager that Glide builds
 * is a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.quavolor.hayu.presentation.glide.GlideRequestManager;
import com.quavolor.hayu.presentation.glide.HayuGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor makes for the app's @GlideModule, written by hand: Glide loads
 * this class by name, applies HayuGlideModule's options and components, and makes every request
 * manager a GlideRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final HayuGlideModule appGlideModule;

  /**
   * Glide creates this class through a constructor that takes a Context. The app module is created
   * without using that context.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new HayuGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no module class is excluded.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Each build returns a new GlideRequestManager, so callers can cast the request managers Glide
    // hands out to that type.
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
