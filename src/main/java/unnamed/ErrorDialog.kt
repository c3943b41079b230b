/*
 * Shows a modal dialog with no title bar, built from a fixed layout and filled from the
 * constructor arguments: a title, an HTML subtitle, two buttons, an error code and a checkbox. The
 * views are bound in onCreate, so the lateinit view fields can be read only after the dialog has
 * been created, for example after show. A null or empty button, error-code or checkbox text hides
 * that view, while a null subtitle just leaves blank text. A listener passed in replaces the
 * default click handler, which dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.quavolor.hayu.R

class ErrorDialog(
    context: FragmentActivity,
    private val title: String,
    private val subtitle: String? = null,
    private val primaryText: String? = null,
    private val secondaryText: String? = null,
    private val errorCode: String? = null,
    private val primaryListener: View.OnClickListener? = null,
    private val secondaryListener: View.OnClickListener? = null,
    private val checkBoxText: String? = null
) : Dialog(context) {

    /**
     * Only the default primary handler calls this, after it dismisses the dialog; it is ignored
     * when a primaryListener was passed in.
     */
    var primaryClickListener: View.OnClickListener? = null

    lateinit var primaryButton: Button
    lateinit var secondaryButton: Button
    lateinit var errorCodeTextView: TextView
    lateinit var checkBox: CheckBox

    private fun onPrimaryClick(v: View) {
        dismiss()
        primaryClickListener?.onClick(v)
    }

    private fun onSecondaryClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_modal)

        findViewById<TextView>(R.id.title)!!.text = title
        findViewById<TextView>(R.id.subtitle)!!.apply {
            text = subtitle?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        }
        primaryButton = findViewById<Button>(R.id.primaryButton)!!.apply { isAllCaps = true }
        secondaryButton = findViewById<Button>(R.id.secondaryButton)!!.apply { isAllCaps = true }
        errorCodeTextView = findViewById<TextView>(R.id.errorCode)!!.apply { isAllCaps = true }
        checkBox = findViewById(R.id.checkbox)!!

        checkBox.isChecked = false

        // A supplied primaryListener is used as it is, so it must dismiss the dialog itself if
        // that is wanted.
        val primaryClick = primaryListener ?: View.OnClickListener(this::onPrimaryClick)
        primaryButton.setOnClickListener(primaryClick)
        val secondaryClick = secondaryListener ?: View.OnClickListener(this::onSecondaryClick)
        secondaryButton.setOnClickListener(secondaryClick)

        primaryButton.text = primaryText
        secondaryButton.text = secondaryText
        checkBox.text = checkBoxText
        if (secondaryText.isNullOrEmpty()) {
            secondaryButton.visibility = View.GONE
        }
        if (errorCode.isNullOrEmpty()) {
            errorCodeTextView.visibility = View.GONE
        } else {
            errorCodeTextView.text = errorCode
            errorCodeTextView.visibility = View.VISIBLE
        }
        if (primaryText.isNullOrEmpty()) {
            primaryButton.visibility = View.GONE
        }
        if (checkBoxText.isNullOrEmpty()) {
            checkBox.visibility = View.GONE
        }
    }
}
