package unnamed

/**
 * How [HtmlTextRenderer] draws its text: the colour of links (0 keeps the text view's link
 * colour).
 */
class RendererTheme(val linkColor: Int) {

    class Builder {
        private var linkColor: Int = 0

        fun linkColor(color: Int): Builder {
            linkColor = color
            return this
        }

        fun build(): RendererTheme = RendererTheme(linkColor)
    }
}
