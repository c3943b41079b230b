package com.quavolor.hayu.presentation.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import unnamed.DiskCacheStrategy;
import unnamed.Key;
import unnamed.Option;
import unnamed.RequestListener;
import unnamed.Transformation;

/**
 * Overrides only narrow the return type to GlideRequestBuilder so chains keep this subtype. Each
 * one delegates to super and casts, which throws ClassCastException if super returns a builder of
 * another class. The constructor is package-private, and GlideRequestManager.b creates instances.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide,
                requestManager,
                transcodeClass,
                context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    /**
     * Exposes super.e() under a readable name. Because e() itself is not overridden, calling it
     * directly still returns the base RequestBuilder type.
     */
    public GlideRequestBuilder<TranscodeType> applyOption() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    /**
     * The copy keeps the GlideRequestBuilder type, so it can be configured separately and still
     * chain.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.g(clazz);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.h(signature);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.j(drawable);
    }

    /**
     * Named entry point for an Integer resource id. It delegates to super.y0, which is not
     * overridden, so the result is cast here.
     */
    public GlideRequestBuilder<TranscodeType> loadResource(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(resourceId);
    }

    /**
     * Object model overload; A0 below is the String overload.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> z0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0( String model) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(model);
    }

    /**
     * The unchecked cast warning is suppressed only here and on S().
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X( int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y( Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> c0( Option<Y> option, Y y) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(option, y);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0( DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0( float v) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(v);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0( boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(b);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0( Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    /**
     * The transition options must accept TranscodeType or a supertype of it.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> E0(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k0( boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(b);
    }
}
