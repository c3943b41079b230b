package tv.accedo.widget.tvbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * A button for the D-pad: built from code with (context, null) or inflated from layouts, and
 * focusable so that the remote can reach it.
 */
class TVButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {

    init {
        isFocusable = true
    }
}
