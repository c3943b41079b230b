/*
 * Runs a full-screen, frameless PIN dialog: keys from the NumericKeyboard arrive through
 * onKeyPressed and onBackspacePressed and go into the PinInputDisplay. The display's change
 * callback clears any error state and, once the PIN is complete, passes it to the hosting
 * ParentalControlActivity's verifyPin. showPinError clears the digits, restores keyboard focus and
 * switches the input to its error background and messages. All view fields are filled in
 * onCreateView, so the callbacks and public methods throw on the !! accesses if called before the
 * view exists.
 */
package com.quavolor.hayu.tv.ui.parentalcontrol

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import tv.accedo.widget.numerickeyboard.NumericKeyboard
import tv.accedo.widget.pin.PinInputDisplay
import unnamed.AdobeV2AnalyticsTracker
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.KeyPressedListener
import unnamed.PinChangedListener
import com.quavolor.hayu.R
import unnamed.StringResourceProvider

class TvParentalControlFragment : DialogFragment(), KeyPressedListener, PinChangedListener {

    private var mainParentalPinView: FrameLayout? = null
    private var pinHeaderTitle: TextView? = null
    private var pinErrorText: TextView? = null
    private var pinSupportMessage: TextView? = null
    private var pinInputDisplay: PinInputDisplay? = null
    private var numericKeyboard: NumericKeyboard? = null

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider
    @Inject
    lateinit var firebaseTracker: FirebaseTracker
    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker

    override fun onBackspacePressed() {
        // Throws a NullPointerException if the keyboard fires before onCreateView has assigned the
        // display.
        pinInputDisplay!!.deleteLastDigit()
    }

    override fun onKeyPressed(key: String) {
        // Only the first character of the key label is used, so an empty label would throw.
        pinInputDisplay!!.addDigit(key.get(0))
    }

    private val parentalControlActivity: ParentalControlActivity?
        get() {
            // Any other host type fails fast here, so callers of this getter always get a
            // ParentalControlActivity and never null.
            if (requireActivity() !is ParentalControlActivity) {
                throw IllegalStateException(ParentalControlActivity::class.java.name + " expected.")
            }
            return activity as ParentalControlActivity?
        }

    override fun onAttach(context: Context) {
        // Injection must come before the tracker call below, because reading a lateinit field that
        // is still unset throws.
        FragmentInjector.inject(this)
        super.onAttach(context)

        firebaseTracker.trackScreen(requireActivity(), "ParentalControlFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme and only drops the frame.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            // Requesting the window feature has to happen before the dialog content is set, which
            // is why it is done here and not in onStart. getDialog is null when the fragment is
            // embedded instead of shown as a dialog.
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val view =
            inflater.inflate(R.layout.fragment_parental_control, container, false)

        mainParentalPinView = view.findViewById<View>(R.id.main_parental_pin_view) as FrameLayout

        pinHeaderTitle = view.findViewById<View>(R.id.pin_header_title) as TextView

        pinErrorText = view.findViewById<View>(R.id.pin_error_text) as TextView
        pinSupportMessage = view.findViewById<View>(R.id.pinSupportMessage) as TextView
        pinHeaderTitle!!.text = stringResourceProvider.getString(R.string.dialogPinValidateTitle)
        pinInputDisplay = view.findViewById<PinInputDisplay>(R.id.pid_display)
        numericKeyboard = view.findViewById<NumericKeyboard>(R.id.numeric_keyboard)
        numericKeyboard!!.keyPressedListener = this
        pinInputDisplay!!.pinChangedListener = this
        this.adobeV2AnalyticsTracker.trackEvent1(this.adobeV2AnalyticsTracker.getParentalPinParams())
        // Clears the parent's background only when embedded, so the transparent dialog styling is
        // not covered.
        container?.background = null
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog() ?: return
        // The size is set in onStart because the dialog window is laid out only after
        // super.onStart, and MATCH_PARENT makes it cover the whole TV screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun resetPinState() {
        pinInputDisplay?.clear()
        showPinValidation()
        pinInputDisplay?.setErrorBackground(R.drawable.input_background_normal)
    }

    /**
     * resetPinState resets the background to normal first, so the error background must be applied
     * after it. Swapping the order would leave the normal look. The error text is the title and
     * the description joined by one space.
     */
    fun showPinError() {
        resetPinState()
        pinInputDisplay?.inputBackground = R.drawable.input_background_error
        pinInputDisplay?.setErrorBackground(R.drawable.input_background_error)
        pinErrorText!!.text = stringResourceProvider.getString(R.string.dialogPinErrorTitle) + " " + stringResourceProvider.getString(R.string.dialogPinErrorDescription)
        pinSupportMessage?.text = stringResourceProvider.getString(R.string.dialogPinErrorSupport)
    }

    fun showPinValidation() {
        pinHeaderTitle!!.text = stringResourceProvider.getString(R.string.dialogPinValidateTitle)
        mainParentalPinView!!.visibility = View.VISIBLE
        numericKeyboard!!.requestFocus()
    }

    /**
     * Runs on every edit, including deletions, so an error shown by showPinError disappears as
     * soon as the user types again.
     */
    override fun onPinChanged(isComplete: Boolean) {
        pinHeaderTitle!!.text = stringResourceProvider.getString(R.string.dialogPinValidateTitle)
        pinInputDisplay?.setErrorBackground(R.drawable.input_background_normal)
        pinErrorText!!.text = ""
        if(isComplete)
            // Verification happens only for a complete PIN; partial input never reaches the
            // activity.
            parentalControlActivity!!.verifyPin(pinInputDisplay!!.pin)
    }

    companion object
}
