/*
 * Shows the title and content of the PageDataUiModel passed under the "pageData" argument in a
 * frameless dialog; onCreate sets the style before any view exists, and onCreateView fills the two
 * text views.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavolor.hayu.R
import com.quavolor.hayu.presentation.uimodel.PageDataUiModel

/**
 * Shows a legal or terms page (the "pageData" argument) over the registration screen; Back closes
 * it.
 */
class PageViewFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built; theme 0 lets DialogFragment choose the
        // default theme for this style.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_page_view, container, false)
        val pageData = arguments?.getParcelable<PageDataUiModel>("pageData")
        view.findViewById<TextView>(R.id.title)!!.text = pageData?.title
        view.findViewById<TextView>(R.id.content)!!.text = pageData?.content
        return view
    }
}
