/*
 * Sets up the app-wide Glide instance: it lets HayuImageUrl values be loaded as InputStreams
 * through HayuImageUrlLoader.Factory, and it picks the default bitmap decode format from the
 * device's RAM class.
 */
package com.quavolor.hayu.presentation.glide

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.quavolor.hayu.domain.model.HayuImageUrl
import java.io.InputStream

@GlideModule
class HayuGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append puts this loader after any loaders already registered for the same model and data
        // types.
        registry.append(HayuImageUrl::class.java, InputStream::class.java, HayuImageUrlLoader.Factory())
    }

    @Suppress("DEPRECATION")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888. A 1000x1000 bitmap therefore
        // takes about 2 MB instead of 4 MB on low-RAM devices.
        val option = RequestOptions().format(
            if (activityManager.isLowRamDevice) {
                DecodeFormat.PREFER_RGB_565
            } else {
                DecodeFormat.PREFER_ARGB_8888
            }
        )

        builder.setDefaultRequestOptions(option)
    }

}
