package com.quavolor.hayu.presentation.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import unnamed.DiskCacheStrategy;
import unnamed.Key;
import unnamed.Option;
import unnamed.RequestOptions;
import unnamed.Transformation;

/**
 * Each override only narrows the return type so that chained calls stay GlideRequestOptions. Each
 * call delegates to super and casts. The casts hold only while super returns this object or an
 * instance of this class.
 */
public final class GlideRequestOptions extends RequestOptions {
    @Override
    public GlideRequestOptions X(int width, int height) {
        return (GlideRequestOptions) super.X(width, height);
    }

    @Override
    public GlideRequestOptions Y(Priority priority) {
        return (GlideRequestOptions) super.Y(priority);
    }

    @Override
    public <Y> GlideRequestOptions c0(Option<Y> option, Y y) {
        return (GlideRequestOptions) super.c0(option, y);
    }

    @Override
    public GlideRequestOptions d0(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.d0(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions e0(float v) {
        return (GlideRequestOptions) super.e0(v);
    }

    @Override
    public GlideRequestOptions f0(boolean b) {
        return (GlideRequestOptions) super.f0(b);
    }

    @Override
    public GlideRequestOptions g0(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.g0(transformation);
    }

    @Override
    public GlideRequestOptions k0(boolean b) {
        return (GlideRequestOptions) super.k0(b);
    }

    /**
     * GlideRequestManager.u calls this on a fresh instance to turn a plain RequestOptions into
     * this type.
     */
    @Override
    public GlideRequestOptions b(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * Narrowed so that a copied option set can still be chained as GlideRequestOptions.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions g(Class<?> clazz) {
        return (GlideRequestOptions) super.g(clazz);
    }

    @Override
    public GlideRequestOptions h(Key signature) {
        return (GlideRequestOptions) super.h(signature);
    }

    @Override
    public GlideRequestOptions i(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    public GlideRequestOptions j(Drawable drawable) {
        return (GlideRequestOptions) super.j(drawable);
    }

    @Override
    public GlideRequestOptions n(DecodeFormat format) {
        return (GlideRequestOptions) super.n(format);
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }
}
