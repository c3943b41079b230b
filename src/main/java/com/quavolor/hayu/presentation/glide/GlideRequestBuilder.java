/*
 * Keeps Glide's fluent request chain typed as GlideRequestBuilder, so calls made after listener,
 * apply, load, placeholder or a transform can still reach applyOption and loadResource, which
 * exist only here. GlideRequestManager.as builds instances and passes itself as the request
 * manager. Its asDrawable, asBitmap, loadModel and loadString cast the base results back to this
 * type. Each method hands its arguments unchanged to RequestBuilder, so loading, caching and
 * option merging stay Glide's own behavior. GlideRequestOptions follows the same pattern for the
 * option objects given to apply.
 */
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.Transformation;

/**
 * Overrides only narrow the return type to GlideRequestBuilder so chains keep this subtype. Each
 * one delegates to super and casts, which throws ClassCastException if super returns a builder of
 * another class. The constructor is package-private, and GlideRequestManager.as creates instances.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The requestManager argument is the owning GlideRequestManager, because as passes this; glide
     * and context come from that manager's fields.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide,
                requestManager,
                transcodeClass,
                context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // The listener is typed on TranscodeType, so a builder obtained from asBitmap gives it
        // Bitmap results.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Takes any BaseRequestOptions, so both plain RequestOptions and GlideRequestOptions can
        // be merged in here.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Exposes super.centerInside() under a readable name. Because centerInside() itself is not overridden, calling it
     * directly still returns the base RequestBuilder type.
     */
    public GlideRequestBuilder<TranscodeType> applyOption() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        // Only the Drawable overload of placeholder is narrowed; calling the base placeholder(int)
        // returns the base type and ends the typed chain.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * Named entry point for an Integer resource id. It delegates to super.load(Integer), which is not
     * overridden, so the result is cast here.
     */
    public GlideRequestBuilder<TranscodeType> loadResource(Integer resourceId) {
        // Because resourceId is an Integer, the call binds to the base load(Integer) rather than
        // to the load(Object) overridden below.
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * Object model overload; load(String) below is the String overload.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load( String model) {
        // A String argument binds to this overload at compile time; the same String held in an
        // Object variable goes to load(Object) instead.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * The unchecked cast warning is suppressed only here and on dontTransform().
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override( int width, int height) {
        // Width and height go to Glide unchanged; no range check is made here.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority( Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set( Option<Y> option, Y y) {
        // Y ties the value to the option's own type parameter, so a value of the wrong type fails
        // to compile.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy( DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier( float v) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(v);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache( boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(b);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform( Transformation<Bitmap> transformation) {
        // Only Bitmap transformations are accepted through this override.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The ? super TranscodeType bound lets transition options written for a supertype, such as
        // Drawable, be used on a builder for a subclass of it.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool( boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(b);
    }
}
