/*
 * Shows a dialog with a title, a column of tappable link rows and an optional primary button.
 * onCreate inflates the layout, then turns descriptionWithLinks into link views: the text is split
 * on "[", and each piece shaped like "text](url)" with an accepted URL becomes a styled TextView.
 * Each link view has the URL as its tag and shares one click listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quavolor.hayu.R
import tv.accedo.widget.tvbutton.TVButton

class LinkDialog(
    context: FragmentActivity,
    private val title: String,
    private val buttonText: String?,
    private val primaryClickListener: View.OnClickListener?,
    private val linkClickListener: View.OnClickListener?,
    private val descriptionWithLinks: String
) : Dialog(context) {
    lateinit var primaryButton: TVButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.quavolor.hayu.R.layout.dialog_links_modal)

        findViewById<TextView>(R.id.title)!!.apply {
            text = title
        }

        buildLinkViews().forEach { textView ->
            findViewById<LinearLayout>(com.quavolor.hayu.R.id.links)!!.addView(textView)
        }

        findViewById<TVButton>(com.quavolor.hayu.R.id.primaryButton)!!.apply {
            setAllCaps(true)
            primaryButton = this
            // With no listener given, the button only dismisses the dialog.
            setOnClickListener(primaryClickListener ?: View.OnClickListener { this@LinkDialog.dismiss() })
            setText(this@LinkDialog.buttonText)
            // Null or empty text hides the button, but primaryButton still refers to it.
            if (this@LinkDialog.buttonText.isNullOrEmpty()) {
                visibility = View.GONE
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun buildLinkViews(): List<TextView> {

        val linkViews = mutableListOf<TextView>()

        // Any parse error is logged, and the views built before it are still returned.
        try {
            if (descriptionWithLinks.isNotEmpty()) {

                // Example: "Intro [Terms](/terms)" splits into "Intro " and "Terms](/terms)"; the
                // first has no "]" and is dropped.
                val links = descriptionWithLinks.split("[")

                links.forEach { link ->
                    createLinkView(link)?.let { linkView ->
                        linkViews.add(linkView)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return linkViews
    }

    private fun createLinkView(link: String): TextView? {
        if (link.contains("]") && link.contains("(")) {
            val linkText = link.split("]")[0]
            // The URL is the text between the first "(" and the next ")", so "Terms](/terms)"
            // gives text "Terms" and URL "/terms".
            val linkUrl = link.split("(")[1].split(")")[0]
            // Only URLs that start with "/" or contain "http", "www" or "@" are shown; other
            // pieces give null and are skipped.
            if (linkUrl.startsWith("/") || linkUrl.contains("http") || linkUrl.contains("www") || linkUrl.contains("@")) {
                val textView = TextView(findViewById<TextView>(R.id.title)!!.context)
                textView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // setTextAppearance(int) is only called from API 23, so older devices keep the
                // default text style.
                if (Build.VERSION.SDK_INT >= 23) {
                    textView.setTextAppearance(com.quavolor.hayu.R.style.Widget_Hayu_Dialog_Subtitle)
                }
                textView.apply {
                    val padding = context.resources.getDimensionPixelSize(com.quavolor.hayu.R.dimen.value_medium)
                    setPadding(padding, padding, padding, padding)
                    @Suppress("DEPRECATION")
                    setTextColor(context.resources.getColor(com.quavolor.hayu.R.color.hayu_coral))
                    text = linkText
                    // The URL rides on the view tag, and the shared linkClickListener receives the
                    // clicked view, which is where the URL can be read.
                    tag = linkUrl
                    contentDescription = "$linkText: $linkUrl"
                    setOnClickListener(linkClickListener)
                }
                return textView
            }
        }
        return null
    }
}
