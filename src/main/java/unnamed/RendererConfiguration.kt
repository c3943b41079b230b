package unnamed

import android.view.View

/**
 * How [HtmlTextRenderer] handles a click on a link: the resolver gets the clicked view and the
 * link's target.
 */
class RendererConfiguration(val linkResolver: ((View, String) -> Unit)?) {

    class Builder {
        private var linkResolver: ((View, String) -> Unit)? = null

        fun linkResolver(resolver: (View, String) -> Unit): Builder {
            linkResolver = resolver
            return this
        }

        fun build(): RendererConfiguration = RendererConfiguration(linkResolver)
    }
}
