/*
 * Parses two inline forms into spans of a SpannableStringBuilder and sets the result on a
 * TextView, with link clicks turned on. The renderer can only be made through builder(context).
 * The Builder hands one RendererConfiguration builder and one RendererTheme builder to each plugin
 * in the order the plugins were added, then builds both. A click on a link span goes back to the
 * configuration's linkResolver, and drawing a link reads the theme's link colour.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

/**
 * Shows a short markdown text in a TextView: `[text](target)` becomes a clickable link (coloured
 * by the theme, handled by the configuration's resolver) and `**text**` becomes bold. Plugins set
 * up the configuration and theme when the renderer is built.
 */
class HtmlTextRenderer private constructor(
    private val configuration: RendererConfiguration,
    private val theme: RendererTheme
) {

    fun setMarkdown(textView: TextView, markdown: String) {
        textView.text = render(markdown)
        // Without LinkMovementMethod the TextView does not pass touches or key presses to a
        // ClickableSpan, so the links would not react.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Scans forward from index for whichever form starts first, copies the plain text before it,
     * then appends the inner text with its span and drops the markers. Example: "See **new**
     * [terms](t)" gives "See new terms", with "new" bold and "terms" a link to "t". Link text is
     * not parsed again, so "[**a**](x)" keeps its asterisks because the link match starts first.
     * An empty string returns an empty builder.
     */
    private fun render(markdown: String): CharSequence {
        val builder = SpannableStringBuilder()
        var index = 0
        while (index < markdown.length) {
            val link = LINK.find(markdown, index)
            val bold = BOLD.find(markdown, index)
            val next = listOfNotNull(link, bold).minByOrNull { it.range.first }
            if (next == null) {
                builder.append(markdown.substring(index))
                break
            }
            builder.append(markdown.substring(index, next.range.first))
            val start = builder.length
            // Comparing by identity is enough, because next is always one of the two match
            // objects.
            if (next === link) {
                val text = next.groupValues[1]
                val target = next.groupValues[2]
                builder.append(text)
                builder.setSpan(LinkSpan(target), start, builder.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                builder.append(next.groupValues[1])
                builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            index = next.range.last + 1
        }
        return builder
    }

    /**
     * It is an inner class so that clicks and drawing can read the renderer's configuration and
     * theme. A null linkResolver makes a click do nothing.
     */
    private inner class LinkSpan(private val target: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            configuration.linkResolver?.invoke(widget, target)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // A linkColor of 0 keeps the colour that super already set from the TextView's paint.
            if (theme.linkColor != 0) {
                ds.color = theme.linkColor
            }
        }
    }

    class Builder internal constructor(@Suppress("unused") private val context: Context) {
        private val plugins = mutableListOf<BaseRendererPlugin>()

        fun usePlugin(plugin: BaseRendererPlugin): Builder {
            plugins.add(plugin)
            return this
        }

        /**
         * Every plugin gets the same two builders, configuration first and then theme, so a plugin
         * always runs after those added before it.
         */
        fun build(): HtmlTextRenderer {
            val configuration = RendererConfiguration.Builder()
            val theme = RendererTheme.Builder()
            plugins.forEach {
                it.configureConfiguration(configuration)
                it.configureTheme(theme)
            }
            return HtmlTextRenderer(configuration.build(), theme.build())
        }
    }

    companion object {
        private val LINK = Regex("\\[([^\\]]*)\\]\\(([^)]*)\\)")
        private val BOLD = Regex("\\*\\*([^*]+)\\*\\*")

        /**
         * The only way to get a Builder from outside this module, because its constructor is
         * internal. The context is kept but not read.
         */
        fun builder(context: Context): Builder = Builder(context)
    }
}
