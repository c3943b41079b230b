/*
 * Dialog fragment for the subscribe popup. onCreate sets the dialog style before any view is
 * built. onCreateView then inflates the popup layout, wires the done button and clears the
 * backgrounds of both the inflated view and its container, so only the layout's own content is
 * drawn.
 */
package com.quavolor.hayu.tv.ui.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.quavolor.hayu.R
import unnamed.BaseDialogFragment
import unnamed.StringResourceProvider

class SubscribePopupFragment : BaseDialogFragment() {

    lateinit var viewModelFactory: StringResourceProvider

    private var doneButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 2: dialog without frame, default theme
        setStyle(2, 0)
    }

    /* Making background transparent */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscribe_popup, container, false)
        val mainParentalPinView = view.findViewById<View>(R.id.main_parental_pin_view) as FrameLayout
        doneButton = view.findViewById(R.id.button_done)

        doneButton?.setOnClickListener {
            // Finishes the hosting activity, not just the dialog. If the fragment is detached,
            // activity is null and the click does nothing.
            activity?.finish()
        }

        view.background = null

        container?.background = null
        return view
    }
}
