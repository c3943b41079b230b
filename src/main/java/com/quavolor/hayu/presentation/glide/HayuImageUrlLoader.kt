/*
 * Lets Glide load a HayuImageUrl by passing its url string to Glide's GlideUrl stream loader. The
 * nested factory builds this loader once it is registered with Glide.
 */
package com.quavolor.hayu.presentation.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.quavolor.hayu.domain.model.HayuImageUrl
import java.io.InputStream

/**
 * Loads a [HayuImageUrl] as a stream, through Glide's URL loader, from the address it holds.
 */
class HayuImageUrlLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>) :
    BaseGlideUrlLoader<HayuImageUrl>(concreteLoader) {

    /**
     * An empty url is declined, so this loader is skipped for that model.
     */
    override fun handles(model: HayuImageUrl): Boolean = model.url.isNotEmpty()

    /**
     * The same address is used at every target size, because width and height do not change it.
     */
    override fun getUrl(model: HayuImageUrl, width: Int, height: Int, options: Options): String = model.url

    class Factory : ModelLoaderFactory<HayuImageUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<HayuImageUrl, InputStream> =
            HayuImageUrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

        override fun teardown() {}
    }
}
