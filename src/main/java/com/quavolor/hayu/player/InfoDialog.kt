/*
 * Shows a dialog whose content is built in code: a vertical layout holding the title, the message
 * and a first button wired to the caller's listener. A second button, added only when a second
 * text is given, just dismisses the dialog.
 */
package com.quavolor.hayu.player

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A modal message with a title, a text and one or two buttons; it cannot be cancelled with BACK.
 * The tag names the reason it is shown.
 */
class InfoDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val buttonText: String,
    private val secondButtonText: String?,
    val tag: String,
    private val buttonListener: View.OnClickListener
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither BACK nor a touch outside closes it, so the first button closes it only if its
        // listener dismisses it.
        setCancelable(false)
        setTitle(title)
        // Converts 24 dp to pixels, for example 36 px at density 1.5, and uses it for all four
        // sides.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(context).apply {
            text = title
            textSize = 22f
        })
        layout.addView(TextView(context).apply {
            text = message
            textSize = 16f
        })
        layout.addView(Button(context).apply {
            text = buttonText
            setOnClickListener(buttonListener)
            // Focus starts on the first button, so a remote's OK press triggers it.
            requestFocus()
        })
        secondButtonText?.let { second ->
            layout.addView(Button(context).apply {
                text = second
                setOnClickListener { dismiss() }
            })
        }
        setContentView(layout)
    }
}
