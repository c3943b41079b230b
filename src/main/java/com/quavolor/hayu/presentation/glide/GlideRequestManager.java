package com.quavolor.hayu.presentation.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import unnamed.Lifecycle;
import unnamed.RequestManagerTreeNode;
import unnamed.RequestOptions;

/**
 * RequestManager whose request builders are GlideRequestBuilder and whose stored options are
 * GlideRequestOptions.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> j() {
        return (GlideRequestBuilder<Drawable>) super.j();
    }

    public GlideRequestBuilder<Drawable> loadModel( Object model) {
        return (GlideRequestBuilder<Drawable>) super.o(model);
    }

    public GlideRequestBuilder<Drawable> loadString( String string) {
        return (GlideRequestBuilder<Drawable>) super.p(string);
    }

    /**
     * Builders are created directly here from fields a and c. The casts in j, d, loadModel and
     * loadString hold only while super creates builders through this method.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> b(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, c);
    }

    @Override
    public GlideRequestBuilder<Bitmap> d() {
        return (GlideRequestBuilder<Bitmap>) super.d();
    }

    /**
     * Options that are not already GlideRequestOptions are copied into a fresh instance first, so
     * super.u always receives a GlideRequestOptions.
     */
    @Override
    protected void u(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.u(requestOptions);
        } else {
            super.u(new GlideRequestOptions().b(requestOptions));
        }
    }
}
