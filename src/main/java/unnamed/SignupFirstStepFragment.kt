/*
 * Runs the first sign-up screen. It collects first name, last name, email and password, and shows
 * each field's error as that field's validation state changes. From the registration data in the
 * arguments it builds the rendered legal text, bullet items and consent check boxes. A click on
 * the continue button validates all four fields; if they pass, it hands them and two opt-out flags
 * to the view model. The view model's observed result then becomes callback calls, inline field
 * errors or a full-screen error dialog, so the host must set the callback before the result
 * arrives.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat as ResourceColors
import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.data.gigya.exceptions.GigyaException
import com.quavolor.hayu.data.mw.apimodel.ConfirmationSettingsApiModel
import com.quavolor.hayu.data.mw.exceptions.RegisterAndPairError
import com.quavolor.hayu.presentation.uimodel.data.RegistrationDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.register.SignupViewModel
import com.quavolor.hayu.tv.views.BaseValidatorTextInputLayout
import com.quavolor.hayu.tv.views.EmailValidationTextInputLayout
import com.quavolor.hayu.tv.views.HayuMarkdownTextView
import com.quavolor.hayu.tv.views.PasswordValidationTextInputLayout
import com.quavolor.hayu.tv.views.RegisterCheckBox
import com.quavolor.hayu.tv.views.TextValidationTextInputLayout
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject

/**
 * The view model, the validated field layouts and the three option maps below all belong to this
 * fragment's view. They are filled in onCreateView and read again by the click handler and the
 * result handler.
 */
class SignupFirstStepFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var firebaseTracker: FirebaseTracker
    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
    @Inject
    lateinit var appSessionManager: AppSessionManager
    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider
    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    private lateinit var signupViewModel: SignupViewModel
    private lateinit var passwordInfoTextView: TextView
    private lateinit var termsConditionsPrivacyInfoFiled: TextView
    private lateinit var infoContainerView: LinearLayout
    private lateinit var configContainer: LinearLayout
    private lateinit var textInputLayoutFirstName: TextValidationTextInputLayout
    private lateinit var firstNameErrorTextview: TextView
    private lateinit var textInputLayoutLastName: TextValidationTextInputLayout
    private lateinit var lastNameErrorTextview: TextView
    private lateinit var textInputLayoutEmail: EmailValidationTextInputLayout
    private lateinit var emailErrorTextview: TextView
    private lateinit var textInputLayoutPassword: PasswordValidationTextInputLayout
    private lateinit var buttonSignUp: Button
    private lateinit var buttonCancel: Button
    private lateinit var buttonsLayout: LinearLayout
    /**
     * Kept public and lateinit; showLinkDialog checks isInitialized before touching it, because no
     * dialog exists until the first accessibility click on the legal text.
     */
    lateinit var linkDialog: LinkDialog
    /**
     * Replaced by a new dialog on every generic failure. The older instance is not dismissed here.
     */
    private var fullScreenDialog: ErrorDialog? = null
    /**
     * Null until setCallback runs. Every use goes through a safe call, so results, link clicks and
     * finish events are dropped while it is unset.
     */
    private var callback: SignupCallback? = null
    /**
     * Never reassigned in this class. onStop writes this adjust-nothing mode back to the activity
     * window.
     */
    private var windowSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    /**
     * Holds one entry per required check box, starting false. The continue button is enabled only
     * when no value in this map is false.
     */
    val requiredOptionsByCheckBox: MutableMap<RegisterCheckBox, Boolean> = LinkedHashMap<RegisterCheckBox, Boolean>()
    /**
     * Holds the checked state of each optional box by its option key, starting false.
     * isNotificationOptedOut reads it for the two notification keys.
     */
    val optionValuesByKey: MutableMap<String, Boolean> = LinkedHashMap<String, Boolean>()
    /**
     * Holds the inverted flag of each optional key. It is written once when the box is created and
     * never changed afterwards.
     */
    val invertedOptionsByKey: MutableMap<String, Boolean> = LinkedHashMap<String, Boolean>()

    /**
     * Must be called before a sign-up result or link click arrives, or that event is silently
     * dropped.
     */
    fun setCallback(callback: SignupCallback) {
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The injected tracker must already be set when super.onAttach returns; otherwise the
        // lateinit access throws here.
        firebaseTracker.trackScreen(
            requireActivity(),
            "SignupFirstStepFragment"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_signup_first_step, container, false)
        // The view model is scoped to this fragment. Its result is observed with the view
        // lifecycle, so updates stop when the view is destroyed. Null results are ignored.
        signupViewModel = ViewModelProvider(this, viewModelFactory)[SignupViewModel::class.java]
        signupViewModel.signupResult.observe(
            viewLifecycleOwner,
            { signupResult: SignupResult? ->
                signupResult?.let {
                    handleSignupResult(it)
                }
            }
        )
        // Each lookup is forced non-null, so the layout must contain every one of these ids or
        // view creation fails.
        passwordInfoTextView = view.findViewById(R.id.password_infofield)!!
        passwordInfoTextView.text =
            stringResourceProvider.getString(R.string.signupPasswordRequirements)
        termsConditionsPrivacyInfoFiled = view.findViewById(R.id.tc_privacy_policy_infofield)!!
        infoContainerView = view.findViewById(R.id.info_container)!!
        configContainer = view.findViewById(R.id.settings_container)!!
        firstNameErrorTextview = view.findViewById(R.id.error_firstname_textfield)!!
        lastNameErrorTextview = view.findViewById(R.id.error_lastname_textfield)!!
        emailErrorTextview = view.findViewById(R.id.error_email_textfield)!!
        textInputLayoutFirstName = view.findViewById(R.id.first_name_textinput)!!
        textInputLayoutFirstName.editText?.hint =
            stringResourceProvider.getString(R.string.signupFirstnamePlaceholder)
        textInputLayoutLastName = view.findViewById(R.id.last_name_textinput)!!
        textInputLayoutLastName.editText?.hint =
            stringResourceProvider.getString(R.string.signupLastnamePlaceholder)
        textInputLayoutEmail = view.findViewById(R.id.email_textinput)!!
        textInputLayoutEmail.editText?.hint =
            stringResourceProvider.getString(R.string.loginEmailSignInPlaceholderEmail)
        textInputLayoutPassword = view.findViewById(R.id.password_textinput)!!
        textInputLayoutPassword.editText?.hint =
            stringResourceProvider.getString(R.string.loginEmailSignInPlaceholderPassword)
        // Each field's validation state drives its own error view through the matching update
        // method below.
        textInputLayoutFirstName.validationState
            .observe(viewLifecycleOwner, { textInputState: BaseValidatorTextInputLayout.TextInputState -> updateFirstNameError(textInputState) })
        // The IME next action on the first-name field is routed to onLastNameEditorAction, which
        // moves focus to the last-name field.
        textInputLayoutFirstName.editText?.setOnEditorActionListener {
                v: TextView?, actionId: Int, event: KeyEvent? ->
            onLastNameEditorAction(v, actionId, event)
        }
        textInputLayoutLastName.validationState
            .observe(viewLifecycleOwner, { textInputState: BaseValidatorTextInputLayout.TextInputState -> updateLastNameError(textInputState) })
        textInputLayoutEmail.validationState
            .observe(viewLifecycleOwner, { textInputState: BaseValidatorTextInputLayout.TextInputState -> updateEmailError(textInputState) })
        textInputLayoutPassword.validationState
            .observe(viewLifecycleOwner, { textInputState: BaseValidatorTextInputLayout.TextInputState -> updatePasswordInfo(textInputState) })
        // The error texts are set once here, and later code only toggles their visibility. A
        // server error in handleSignupResult can overwrite the email text.
        emailErrorTextview.text =
            stringResourceProvider.getString(R.string.incorrectEmailFromat)
        firstNameErrorTextview.text =
            stringResourceProvider.getString(R.string.thisFieldCanntoBeEmpty)
        lastNameErrorTextview.text =
            stringResourceProvider.getString(R.string.thisFieldCanntoBeEmpty)
        buttonsLayout = view.findViewById(R.id.buttons_layout)!!
        buttonSignUp = view.findViewById(R.id.button_sign_in)!!
        // Starts disabled. It is enabled either by a required check box change that leaves no
        // unticked box, or after a failed sign-up.
        buttonSignUp.isEnabled = false
        buttonSignUp.text = stringResourceProvider.getString(R.string.continueButton)
        // The clicked view is the button itself, so it is passed both as the Button and as the
        // View.
        buttonSignUp.setOnClickListener { view1: View ->
            onSignUpClicked(
                view1 as Button,
                view1
            )
        }
        buttonCancel = view.findViewById(R.id.button_cancel)!!
        buttonCancel.text = stringResourceProvider.getString(R.string.cancelButton)
        buttonCancel.setOnClickListener { view1: View? -> onCancelClicked(view1) }
        // Everything in this block depends on the parcelable registration data. Without it there
        // is no legal text, bullet list or check box, and the button keeps the continue label set
        // above.
        if (arguments != null) {
            val registrationData = arguments!!.getParcelable<RegistrationDataUiModel>("registrationData")
            if (registrationData != null) {
                // The renderer gets a plugin that sends every link tap to openLink and colours
                // links coral before rendering the legal description.
                val markwon = HtmlTextRenderer.builder(
                    requireContext()
                ).usePlugin(object : BaseRendererPlugin() {
                    override fun configureConfiguration(builder: RendererConfiguration.Builder) {
                        super.configureConfiguration(builder)
                        builder.linkResolver { view, link: String ->
                            onLinkClicked(
                                view,
                                link
                            )
                        }
                    }

                    override fun configureTheme(builder: RendererTheme.Builder) {
                        builder.linkColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.coral
                            )
                        )
                    }

                    private fun onLinkClicked(view: View, link: String) {
                        openLink(link)
                    }
                }).build()
                markwon.setMarkdown(
                    termsConditionsPrivacyInfoFiled,
                    registrationData.legalDescription
                )
                // With accessibility enabled, a click anywhere on the legal text opens the link
                // dialog built from the same description.
                if (HayuTvApp.isAccessibilityEnabled()) {
                    termsConditionsPrivacyInfoFiled.setOnClickListener { showLinkDialog(registrationData) }
                }
                termsConditionsPrivacyInfoFiled.textAlignment = View.TEXT_ALIGNMENT_CENTER
                buttonSignUp.text = registrationData.confirmButtonText
                // A label of at most 15 characters puts the two buttons side by side, with a small
                // margin between them. For example, an 8-character label switches to horizontal,
                // while a 20-character label keeps the layout's own orientation and margins.
                if (registrationData.confirmButtonText.length <= CHARACTERS_FOR_BUTTON) {
                    val params = buttonSignUp.layoutParams as MarginLayoutParams
                    params.setMargins(
                        0,
                        0,
                        resources.getDimensionPixelSize(R.dimen.small_margin_padding),
                        0
                    )
                    buttonSignUp.layoutParams =
                        params
                    val paramsCancel = buttonCancel.layoutParams as MarginLayoutParams
                    paramsCancel.setMargins(
                        resources.getDimensionPixelSize(R.dimen.small_margin_padding),
                        0,
                        0,
                        0
                    )
                    buttonCancel.layoutParams =
                        paramsCancel
                    buttonsLayout.orientation =
                        LinearLayout.HORIZONTAL
                }
                // Each bullet is inflated as its own item and appended in list order. A null entry
                // throws at the forced unwrap.
                for (bullet: String? in registrationData.bulletTextList) {
                    val bulletView = LayoutInflater.from(requireContext()
                    )
                        .inflate(R.layout.layout_item_bullets, container, false)
                    val bulletText = bulletView.findViewById<HayuMarkdownTextView>(R.id.info_text)!!
                    bulletText.setFormattedText(bullet!!)
                    infoContainerView.addView(bulletView)
                }
                // Each confirmation option becomes a check box in the settings container. Required
                // options are tracked by box, optional ones by key together with their inverted
                // flag.
                for (confirmOption: ConfirmationSettingsApiModel in registrationData.confirmOptions) {
                    val checkBox = RegisterCheckBox(
                        requireContext()
                    )
                    checkBox.bind(
                        confirmOption,
                        stringResourceProvider.getString(R.string.required)
                    )
                    configContainer.addView(checkBox)
                    configContainer.requestLayout()
                    if (confirmOption.required) {
                        requiredOptionsByCheckBox[checkBox] = false
                    } else {
                        optionValuesByKey[confirmOption.key] = false
                        invertedOptionsByKey[confirmOption.key] = confirmOption.inverted
                    }
                    // The listener captures its own checkBox, so each required box updates only
                    // its own entry in the map.
                    checkBox.listener = (object : RegisterCheckBox.ConfirmationListener {
                        override fun onRequiredChanged(isChecked: Boolean) {
                            requiredOptionsByCheckBox[checkBox] = isChecked
                            // Example: with two required boxes and only one ticked, the map holds
                            // one true and one false, so the button stays disabled. Ticking the
                            // second enables it, and unticking either disables it again.
                            buttonSignUp.isEnabled = !requiredOptionsByCheckBox
                                .containsValue(false)
                        }

                        override fun onOptionalChanged(key: String, isChecked: Boolean) {
                            optionValuesByKey[key] = isChecked
                        }
                    })
                }
            }
        }
        // Let screen readers announce every field as required
        if (HayuTvApp.isAccessibilityEnabled()) {
            textInputLayoutFirstName.editText?.let {
                // This runs after the placeholders are set above, so the required word is appended
                // to the placeholder text, for example "placeholder. required".
                it.hint = it.hint
				.toString() + ". " + stringResourceProvider.getString(R.string.required)
            }
            textInputLayoutLastName.editText?.let {
                it.hint = it.hint
				.toString() + ". " + stringResourceProvider.getString(R.string.required)
            }
            textInputLayoutEmail.editText?.let {
                it.hint = it.hint
				.toString() + ". " + stringResourceProvider.getString(R.string.required)
            }
            textInputLayoutPassword.editText?.let {
                it.hint = it
				.hint.toString() + ". " + stringResourceProvider.getString(R.string.required)
            }
        }
        // Announced on every view creation, whether or not accessibility is enabled on the app
        // side.
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.signUpFirstStep))
        return view
    }

    /**
     * Success and message errors are passed straight to the callback. Only the Failure branch
     * tracks the error, re-enables the button and calls onSignUpFinished.
     */
    private fun handleSignupResult(signupResult: SignupResult) {
        if (signupResult is SignupResult.Success) {
            callback?.onSignUpSucceeded()
        } else if (signupResult is SignupResult.ErrorMessage) {
            callback?.onSignUpError(signupResult.message)
        } else if (signupResult is SignupResult.Failure) {
            adobeV2AnalyticsTracker.trackError(
                signupViewModel.analyticsParams,
                signupResult.error
            )
            // Re-enabled so the user can retry after the failure is shown.
            buttonSignUp.isEnabled = true
            val errorMessage = signupResult.error
            // For this exception type, the message and status code are joined with " - " and shown
            // as the email field's error.
            if (errorMessage is GigyaException) {
                emailErrorTextview.text =
                    errorMessage.message + " - " + errorMessage.errorStatusCode
                emailErrorTextview.visibility = View.VISIBLE
                textInputLayoutEmail.setErrorBackground()
            } else if (errorMessage is RegisterAndPairError) {
                // Only validation errors named "email" or "password" are shown, and other field
                // names are ignored. If both appear, the later one in the list takes focus last.
                errorMessage.error?.validationErrors?.forEach { validationError ->
                    if (validationError.fieldName == "email") {
                        emailErrorTextview.text =
                            validationError.message + " - " + validationError.errorCode
                        emailErrorTextview.visibility = View.VISIBLE
                        textInputLayoutEmail.setErrorBackground()
                        textInputLayoutEmail.requestFocus()
                        emailErrorTextview.setTextColor(ResourceColors.getColor(resources, R.color.coral, null))
                        // The spoken text is the field hint followed by the error, so a screen
                        // reader names the field before reading the message.
                        emailErrorTextview.announceForAccessibility("${textInputLayoutEmail.editText?.hint}. ${emailErrorTextview.text}")
                    } else if (validationError.fieldName == "password") {
                        passwordInfoTextView.text =
                            validationError.message + " - " + validationError.errorCode
                        passwordInfoTextView.visibility = View.VISIBLE
                        textInputLayoutPassword.setErrorBackground()
                        textInputLayoutPassword.requestFocus()
                        passwordInfoTextView.setTextColor(ResourceColors.getColor(resources, R.color.coral, null))
                        passwordInfoTextView.announceForAccessibility("${textInputLayoutPassword.editText?.hint}. ${passwordInfoTextView.text}")
                    }
                }
            } else {
                // Any other error type shows the generic full-screen dialog instead of an inline
                // message.
                showFullScreenDialog()
            }
            callback?.onSignUpFinished()
        }
    }

    /**
     * All four validate calls run, with no short-circuit, so every invalid field shows its error
     * in a single click. Only then are the isValid results combined.
     */
    private fun onSignUpClicked(button: Button, view: View) {
        if (emailErrorTextview.visibility != View.INVISIBLE) {
            emailErrorTextview.visibility = View.INVISIBLE
        }
        if (!textInputLayoutFirstName.validate()) {
            firstNameErrorTextview.visibility = View.VISIBLE
        } else {
            firstNameErrorTextview.visibility = View.GONE
        }
        if (!textInputLayoutLastName.validate()) {
            lastNameErrorTextview.visibility = View.VISIBLE
        } else {
            lastNameErrorTextview.visibility = View.GONE
        }
        if (!textInputLayoutEmail.validate()) {
            emailErrorTextview.visibility = View.VISIBLE
        } else {
            emailErrorTextview.visibility = View.GONE
        }
        // The password has no separate error view. Its requirements text turns coral when invalid
        // and grey when valid.
        if (!textInputLayoutPassword.validate()) {
            passwordInfoTextView.setTextColor(ResourceColors.getColor(button.resources, R.color.coral, null))
        } else {
            passwordInfoTextView.setTextColor(ResourceColors.getColor(button.resources, R.color.greyLight, null))
        }
        if (textInputLayoutFirstName.isValid() &&
            textInputLayoutLastName.isValid() &&
            textInputLayoutEmail.isValid() &&
            textInputLayoutPassword.isValid()
        ) {
            // The host is told the request started before the view model is called. The outcome
            // comes back later through the observed result.
            callback?.onSignUpStarted()
            HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
            val firstName = textInputLayoutFirstName.editText!!.text.toString()
            val lastName = textInputLayoutLastName.editText!!.text.toString()
            val email = textInputLayoutEmail.editText!!.text.toString()
            val password = textInputLayoutPassword.editText!!.text.toString()
            // Both keys are fixed. If no optional box has the key, both maps miss it and the flag
            // is false.
            val emailOptOut = isNotificationOptedOut("email_notification_optout")
            val emailPartnerOptOut = isNotificationOptedOut("email_notification_optout_partners")
            signupViewModel.registerWithEmail(
                firstName,
                lastName,
                email,
                password,
                emailOptOut,
                emailPartnerOptOut,
                requireContext()
            )
        }
    }

    /**
     * VALID and INITIAL hide the error. Any other state shows it and announces the hint plus the
     * error text.
     */
    private fun updateFirstNameError(state: BaseValidatorTextInputLayout.TextInputState) {
        if (state != BaseValidatorTextInputLayout.TextInputState.VALID &&
            state != BaseValidatorTextInputLayout.TextInputState.INITIAL
        ) {
            firstNameErrorTextview.visibility = View.VISIBLE
            firstNameErrorTextview.announceForAccessibility("${textInputLayoutFirstName.editText?.hint}. ${firstNameErrorTextview.text}")
        } else {
            firstNameErrorTextview.visibility = View.GONE
        }
    }

    /**
     * Behaves like the first-name check, but for the last-name field and its error view.
     */
    private fun updateLastNameError(state: BaseValidatorTextInputLayout.TextInputState) {
        if (state != BaseValidatorTextInputLayout.TextInputState.VALID &&
            state != BaseValidatorTextInputLayout.TextInputState.INITIAL
        ) {
            lastNameErrorTextview.visibility = View.VISIBLE
            lastNameErrorTextview.announceForAccessibility("${textInputLayoutLastName.editText?.hint}. ${lastNameErrorTextview.text}")
        } else {
            lastNameErrorTextview.visibility = View.GONE
        }
    }

    /**
     * Behaves like the first-name check, but for the email error view. That view may still hold a
     * server message written by handleSignupResult.
     */
    private fun updateEmailError(state: BaseValidatorTextInputLayout.TextInputState) {
        if (state != BaseValidatorTextInputLayout.TextInputState.VALID &&
            state != BaseValidatorTextInputLayout.TextInputState.INITIAL
        ) {
            emailErrorTextview.visibility = View.VISIBLE
            emailErrorTextview.announceForAccessibility("${textInputLayoutEmail.editText?.hint}. ${emailErrorTextview.text}")
        } else {
            emailErrorTextview.visibility = View.GONE
        }
    }

    /**
     * Unlike the other fields, the hidden state here is INVISIBLE, not GONE, so the requirements
     * text keeps its space. The colour is also switched with the visibility.
     */
    private fun updatePasswordInfo(state: BaseValidatorTextInputLayout.TextInputState) {
        if (state != BaseValidatorTextInputLayout.TextInputState.VALID &&
            state != BaseValidatorTextInputLayout.TextInputState.INITIAL
        ) {
            passwordInfoTextView.setTextColor(ResourceColors.getColor(resources, R.color.coral, null))
            passwordInfoTextView.visibility = View.VISIBLE
            passwordInfoTextView.announceForAccessibility("${textInputLayoutPassword.editText?.hint}. ${passwordInfoTextView.text}")
        } else {
            passwordInfoTextView.setTextColor(ResourceColors.getColor(resources, R.color.greyLight, null))
            passwordInfoTextView.visibility = View.INVISIBLE
        }
    }

    private fun showFullScreenDialog() {
        fullScreenDialog = ErrorDialog(
            requireActivity(),
            stringResourceProvider.getString(R.string.fullScreenDialogTittle),
            stringResourceProvider.getString(R.string.fullScreenDialogDescription),
            stringResourceProvider.getString(R.string.okButton)
        )
        // A transparent window background lets the dialog's own layout define its visible shape.
        fullScreenDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        fullScreenDialog?.show()
    }

    private fun showLinkDialog(registrationData: RegistrationDataUiModel) {
        // Any dialog still showing is dismissed before the field is replaced, so repeated clicks
        // leave only one link dialog visible.
        if (::linkDialog.isInitialized && linkDialog.isShowing) {
            linkDialog.dismiss()
        }
        linkDialog = LinkDialog(
            requireActivity(),
            stringResourceProvider.getString(R.string.linkPopupTitle),
            stringResourceProvider.getString(R.string.cancelButton).uppercase(Locale.getDefault()),
            { view: View? -> onLinkDialogCancel(view) },
            { view: View? -> onLinkDialogLinkClicked(view) },
            registrationData.legalDescription
        )
        linkDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        linkDialog.show()
    }

    private fun onLinkDialogCancel(view: View?) {
        linkDialog.dismiss()
    }

    /**
     * A link starting with "/" is internal and is passed on with every slash removed, so
     * "/terms/privacy" becomes "termsprivacy". Any other link opens through an ACTION_VIEW intent,
     * which is skipped if the fragment has no activity.
     */
    fun openLink(link: String) {
        if (link.startsWith('/')) {
            callback?.onInternalLinkClicked(link.replace("/", ""))
        } else {
            val activity = getActivity()
            if (activity != null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                activity.startActivity(intent)
            }
        }
    }

    private fun onLinkDialogLinkClicked(view: View?) {
        // The link is read from the tapped view's tag. A missing or non-String tag leaves the
        // dialog open and does nothing.
        if (view?.tag is String) {
            openLink((view.tag as String))
            linkDialog.dismiss()
        }
    }

    /**
     * Cancel finishes the whole host activity, not just this fragment.
     */
    private fun onCancelClicked(view: View?) {
        val activity = getActivity()
        activity?.finish()
    }

    // For inverted options a checked box means the opposite of opting out
    fun isNotificationOptedOut(key: String): Boolean {
        // Example: a ticked optional box (true) with inverted true returns false, and with
        // inverted false returns true. A key missing from both maps gives false and false, so the
        // result is false.
        val notificationOptedIn = optionValuesByKey[key] ?: false
        val isInverted = invertedOptionsByKey[key] ?: false
        return if (isInverted) {
            !notificationOptedIn
        } else {
            notificationOptedIn
        }
    }

    private fun onLastNameEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_NEXT is consumed. Any other action returns false, so the editor's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            textInputLayoutLastName.requestFocus()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, including returns from an opened link, using the view model's
        // analytics parameters.
        adobeV2AnalyticsTracker.trackEvent1(signupViewModel.analyticsParams)
    }

    override fun onStop() {
        // The activity's soft input mode is reset before stopping, so the next screen starts from
        // the adjust-nothing mode.
        requireActivity().window?.setSoftInputMode(windowSoftInputMode)
        super.onStop()
    }

    /**
     * On a valid click, onSignUpStarted fires first. One of onSignUpSucceeded, onSignUpError or
     * onSignUpFinished follows, with the last one sent only after a failure. onInternalLinkClicked
     * can arrive at any time with a slash-free link.
     */
    interface SignupCallback {
        fun onSignUpStarted()
        fun onSignUpSucceeded()
        fun onSignUpError(text: String)
        fun onInternalLinkClicked(link: String)
        fun onSignUpFinished()
    }

    companion object {
        /**
         * The label length limit at or below which the buttons are laid out side by side.
         */
        private const val CHARACTERS_FOR_BUTTON = 15
    }
}
