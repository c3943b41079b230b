/*
 * Runs a full-screen dialog that takes the user through setting a parental-control PIN: an intro
 * step, an entry step where the PIN is typed twice, then a success step or an error step. Keyboard
 * digits go to the PIN display, and its change callback drives the flow. The first complete entry
 * is kept in the pin field, and the display is cleared so the user can confirm. A matching second
 * entry starts doSetPin, which calls the use case on an IO dispatcher, saves the PIN on success
 * and switches the visible step on the main thread. All view fields are set in onCreateView, so
 * the listeners and step methods below must only run after it.
 */
package com.quavolor.hayu.tv.ui.parentalcontrol.set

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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.quavolor.hayu.R
import javax.inject.Inject
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.accedo.widget.numerickeyboard.NumericKeyboard
import tv.accedo.widget.pin.PinInputDisplay
import tv.accedo.widget.tvbutton.TVButton
import unnamed.AdobeV2AnalyticsTracker
import unnamed.BackgroundScopes
import unnamed.CoroutinesDispatcherProvider
import unnamed.DispatcherProvider
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.KeyPressedListener
import unnamed.PinChangedListener
import unnamed.Result2
import unnamed.SetPinUseCase
import unnamed.SharedPreferencesManager
import unnamed.StringResourceProvider

/**
 * Acts as both the keyboard listener and the PIN display listener, so each key press and each
 * display change comes back into this fragment.
 */
class SetParentalControlFragment : DialogFragment(), KeyPressedListener, PinChangedListener {
    @Inject lateinit var stringResourceProvider: StringResourceProvider
    @Inject lateinit var firebaseTracker: FirebaseTracker
    @Inject lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
    @Inject lateinit var setPinUseCase: SetPinUseCase
    @Inject lateinit var coroutinesDispatcherProvider: CoroutinesDispatcherProvider
    @Inject lateinit var defSharedPreferencesMan: SharedPreferencesManager

    /**
     * Throws if the host is any other activity, and requireActivity throws if the fragment is
     * detached, so this getter either throws or returns the host.
     */
    private val parentalControlActivity: SetParentalControlActivity?
        get() = if (requireActivity() !is SetParentalControlActivity) {
            throw IllegalStateException(SetParentalControlActivity::class.java.name + " expected.")
        } else {
            activity as SetParentalControlActivity?
        }

    private var mainParentalPinView: FrameLayout? = null
    private var pinHeaderTitle: TextView? = null
    private var pinErrorText: TextView? = null
    private var pinDisplay: PinInputDisplay? = null
    private var numericKeyboard: NumericKeyboard? = null
    private var step1Title: TextView? = null
    private var step1Subtitle: TextView? = null
    private var setNewPinButton: TVButton? = null
    private var pinActivateButton: TVButton? = null
    private var step2Subtitle: TextView? = null

    private var step1Content: View? = null
    private var step2Content: View? = null
    private var step3Content: View? = null
    private var errorStepContent: View? = null
    private var step3Title: TextView? = null
    private var errorStepSubtitle: TextView? = null
    private var finishButton: TVButton? = null
    private var errorRetryButton: TVButton? = null

    /**
     * First complete entry. While null or empty the flow is in its first-entry phase, and once set
     * it is in the confirmation phase. The shown code never resets it to null.
     */
    private var pin: String? = null

    /**
     * Clears the typed digits and restores the normal background. Callers that want the error look
     * must set it after this call, because this call sets the normal background.
     */
    private fun resetPinInput() {
        pinDisplay?.clear()
        showSetupStep()
        pinDisplay?.setErrorBackground(R.drawable.input_background_normal)
    }

    /**
     * Uses non-null assertions, so calling it before onCreateView has set the views throws.
     */
    fun showSetupStep() {
        pinHeaderTitle!!.text =
            stringResourceProvider.getString(R.string.dialogPinSetupTitle)
        mainParentalPinView!!.visibility = View.VISIBLE
        numericKeyboard!!.requestFocus()
    }

    private fun doSetPin() {
        BackgroundScopes.scope.launch(SupervisorJob() + coroutinesDispatcherProvider.io()) {
            // Reads the field when the coroutine runs. If no first entry was stored, the coroutine
            // ends without calling the use case.
            val pin = (pin ?: return@launch)
            val response = setPinUseCase.setPin(pin)
            if (response is Result2.Success) {
                // The PIN is written to preferences, under POREF_PIN, only after the use case
                // reports success.
                defSharedPreferencesMan.putString(POREF_PIN, pin)
                // View changes must happen on the main thread, so the IO coroutine switches
                // context before touching views.
                withContext(DispatcherProvider.main()) {
                    step2Content!!.visibility = View.GONE
                    errorStepContent?.visibility = View.GONE
                    step3Content!!.visibility = View.VISIBLE
                    finishButton?.requestFocus()
                }
            } else if (response is Result2.Error) {
                withContext(DispatcherProvider.main()) {
                    step2Content!!.visibility = View.GONE
                    // The error step shows the message from the failed result. Its retry button
                    // calls doSetPin again with the same stored pin.
                    errorStepSubtitle?.text = response.error.message
                    errorStepContent!!.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBackspacePressed() {
        pinDisplay!!.deleteLastDigit()
        // Removing a digit means the entry is no longer complete, so activation is turned off
        // until onPinChanged reports a complete entry again.
        pinActivateButton?.isEnabled = false
    }

    override fun onKeyPressed(key: String) {
        // Only the first character of the key label is passed to the display.
        pinDisplay!!.addDigit(key[0])
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, and the tracker used below is only available
        // after it.
        FragmentInjector.inject(this)
        super.onAttach(context)
        firebaseTracker.trackScreen(requireActivity(), "ParentalControlFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme and only removes the frame.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val view = inflater.inflate(R.layout.fragment_set_parental_control, container, false)

        step1Content = view.findViewById(R.id.step1Content)
        step2Content = view.findViewById(R.id.step2Content)
        step3Content = view.findViewById(R.id.step3Content)
        errorStepContent = view.findViewById(R.id.errorStepContent)

        step1Title = view.findViewById<View>(R.id.step1Title) as TextView
        step1Title!!.text = stringResourceProvider.getString(R.string.dialogPinStep1Title)
        step1Subtitle = view.findViewById<View>(R.id.step1Subtitle) as TextView
        step1Subtitle!!.text = stringResourceProvider.getString(R.string.dialogPinStep1Subtitle)

        mainParentalPinView = view.findViewById<View>(R.id.main_parental_pin_view) as FrameLayout

        pinHeaderTitle = view.findViewById<View>(R.id.pin_header_title) as TextView
        pinErrorText = view.findViewById<View>(R.id.pin_error_text) as TextView
        pinHeaderTitle!!.text = stringResourceProvider.getString(R.string.dialogPinSetupTitle)
        pinDisplay = view.findViewById(R.id.pid_display)
        numericKeyboard = view.findViewById(R.id.numeric_keyboard)
        pinActivateButton = view.findViewById(R.id.pin_activate_button)

        // From here on, typing and PIN changes call back into onKeyPressed, onBackspacePressed and
        // onPinChanged.
        numericKeyboard!!.keyPressedListener = this
        pinDisplay!!.pinChangedListener = this

        step3Title = view.findViewById(R.id.step3Title)
        val step3Subtitle: TextView? = view.findViewById(R.id.step3Subtitle)
        step3Title?.text = stringResourceProvider.getString(R.string.dialogFinalizePinTitle)
        finishButton = view.findViewById(R.id.finish_button)
        // The click calls the host activity through the getter above, which throws unless the host
        // is SetParentalControlActivity.
        finishButton?.setOnClickListener {
            parentalControlActivity?.finishWithResult()
        }
        errorStepSubtitle = view.findViewById(R.id.errorStepSubtitle)

        setNewPinButton = view.findViewById<View>(R.id.set_new_pin_button) as TVButton
        setNewPinButton?.text = stringResourceProvider.getString(R.string.dialogPinSetupTitle)

        setNewPinButton?.typeface = ResourcesCompat.getFont(requireContext(), R.font.sharp_sans_bold)
        pinActivateButton?.typeface = ResourcesCompat.getFont(requireContext(), R.font.sharp_sans_bold)
        finishButton?.typeface = ResourcesCompat.getFont(requireContext(), R.font.sharp_sans_bold)
        finishButton?.text = stringResourceProvider.getString(R.string.doneButton)
        step2Subtitle = view.findViewById(R.id.step2Subtitle)

        // Activation stays off until a complete entry is reported in the confirmation phase.
        pinActivateButton?.isEnabled = false
        pinActivateButton?.text =
            stringResourceProvider.getString(R.string.dialogPinSetupButtonActivate)
        pinActivateButton?.setOnClickListener {
            // An empty stored pin means this press is the first entry. In that case it behaves
            // like the automatic advance in onPinChanged.
            if (pin.isNullOrEmpty()) {
                // First entry: remember it and ask for confirmation
                pin = pinDisplay?.pin
                resetPinInput()
                numericKeyboard?.requestFocus()
                pinActivateButton?.isEnabled = false
                pinHeaderTitle!!.text = stringResourceProvider.getString(R.string.dialogPinConfirmTitle)
                step2Subtitle?.visibility = View.VISIBLE
            } else {
                val pin = pinDisplay?.pin
                // Example: "1234" is stored and "1235" is entered. They differ, so the input is
                // cleared and marked as an error, and the stored "1234" is kept for the next try.
                if (pin.isNullOrEmpty() || pin != this.pin) {
                    resetPinInput()
                    // Set after resetPinInput so the normal background it applies does not
                    // overwrite the error look.
                    pinDisplay?.inputBackground = R.drawable.input_background_error
                    pinDisplay?.setErrorBackground(R.drawable.input_background_error)
                    pinErrorText!!.text =
                        stringResourceProvider.getString(R.string.dialogPinErrorMessage)
                    numericKeyboard?.requestFocus()
                    pinActivateButton?.isEnabled = false
                    pinHeaderTitle!!.text = if (this.pin.isNullOrEmpty()) {
                        stringResourceProvider.getString(R.string.dialogPinSetupTitle)
                    } else {
                        stringResourceProvider.getString(R.string.dialogPinConfirmTitle)
                    }
                } else {
                    // Both entries match, so the stored pin is sent to the use case.
                    doSetPin()
                }
            }
        }

        errorRetryButton = view.findViewById(R.id.error_retry_button)
        errorRetryButton?.setOnClickListener {
            doSetPin()
        }
        // Sent each time the view is created.
        adobeV2AnalyticsTracker.trackEvent1(adobeV2AnalyticsTracker.getParentalPinParams())
        // Leaves the intro step for the entry step and moves focus to the keyboard so digits can
        // be typed straight away.
        setNewPinButton?.setOnClickListener {
            step1Content?.visibility = View.GONE
            step2Content?.visibility = View.VISIBLE
            pinHeaderTitle!!.text =
                stringResourceProvider.getString(R.string.dialogPinSetupTitle)
            numericKeyboard?.requestFocus()
        }
        container?.background = null
        return view
    }

    override fun onStart() {
        super.onStart()
        // There is no dialog when the fragment is shown as a plain embedded fragment, so the
        // window setup is skipped in that case.
        val dialog: Dialog = dialog ?: return
        // Makes the dialog window fill the screen. It is done here because the dialog window
        // exists by onStart.
        dialog.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits until the view is attached, so the focus request is not lost.
        setNewPinButton?.post {
            setNewPinButton?.requestFocus()
        }
    }

    /**
     * Each change resets the header, the background and the error text, so typing after a mismatch
     * clears the error message.
     */
    override fun onPinChanged(isComplete: Boolean) {
        pinHeaderTitle!!.text = if (pin.isNullOrEmpty()) {
            stringResourceProvider.getString(R.string.dialogPinSetupTitle)
        } else {
            stringResourceProvider.getString(R.string.dialogPinConfirmTitle)
        }
        pinDisplay?.setErrorBackground(R.drawable.input_background_normal)
        pinErrorText!!.text = ""
        if (isComplete) {
            // The first complete entry advances to confirmation automatically, with no button
            // press needed.
            if (pin.isNullOrEmpty()) {
                // First complete entry: remember it and ask for confirmation
                pin = pinDisplay?.pin
                resetPinInput()
                pinActivateButton?.isEnabled = false
                pinHeaderTitle!!.text = stringResourceProvider.getString(R.string.dialogPinConfirmTitle)
                step2Subtitle?.visibility = View.VISIBLE
            } else {
                // In the confirmation phase a complete entry only enables the button. The
                // comparison happens when the button is pressed.
                pinActivateButton?.isEnabled = true
                pinActivateButton?.requestFocus()
            }
        } else {
            pinActivateButton?.isEnabled = false
        }
    }

    companion object {
        /**
         * Preference key under which the PIN is saved after a successful set.
         */
        private const val POREF_PIN = "STORED_PIN"
    }
}
