/*
 * Shows the signed-in account screen and keeps it in step with the account data held by
 * AccountViewModel. FragmentInjector fills the injected fields in onAttach. onCreateView then
 * inflates the layout and caches every view, and onViewCreated subscribes to the view model's live
 * data. These steps must run in that order because the lateinit views and the injected factory are
 * used later. Each Loaded state rebuilds the email, action buttons, customer-service, info and
 * paired-device sections, reveals the content and refreshes the accessibility descriptions. Scroll
 * position is reported to scrollCallback, and each action button reopens MainActivity with a
 * deep-link URI.
 */
package com.quavolor.hayu.tv.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.data.mw.apimodel.AccountResponse
import com.quavolor.hayu.data.mw.apimodel.CTA
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.main.MainActivity
import javax.inject.Inject
import tv.accedo.widget.tvbutton.TVButton
import unnamed.AccessibilityUtils
import unnamed.AdobeV2AnalyticsTracker
import unnamed.ContentScrollListener
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.ImageLoader
import unnamed.LoadingCallback
import unnamed.Logger
import unnamed.StringResourceProvider

class AccountFragment : Fragment() {
    /**
     * Set by the host and told that loading has finished after every state the view model emits.
     */
    var progressListener: LoadingCallback? = null

    /**
     * Read by the viewModels delegate, so it must be injected before viewModel is first accessed
     * in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appConfig: ImageLoader

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var adobeAnalyticsTracker: AdobeV2AnalyticsTracker

    /**
     * Set by the host; receives (true, false) while the content is at its top and (false, true)
     * otherwise.
     */
    var scrollCallback: ContentScrollListener? = null

    private val viewModel by viewModels<AccountViewModel> {
        viewModelFactory
    }

    private lateinit var signedInTitle: TextView
    private lateinit var signedInEmail: TextView
    private lateinit var buttonContainer: ViewGroup
    private lateinit var deviceContainer: ViewGroup
    private lateinit var accountContent: View
    private lateinit var infoContainer: View
    private lateinit var csContainer: View
    private lateinit var versionContainer: View
    private lateinit var locationContainer: View
    private lateinit var deviceContainerLayout: View
    private lateinit var csTitle: TextView
    private lateinit var csUrl: TextView
    private lateinit var infoTitle: TextView
    private lateinit var pairedTitle: TextView
    private lateinit var privacyUrl: TextView
    private lateinit var termsUrl: TextView
    private lateinit var versionNameTitle: TextView
    private lateinit var countryNameTitle: TextView

    private lateinit var versionName: TextView
    private lateinit var countryName: TextView

    /**
     * Built by bindPairedDevices and applied to deviceContainerLayout; it stays at the previous
     * value when a load has no paired devices.
     */
    private var accessibilityDescription: String = ""

    override fun onAttach(context: Context) {
        // Injection comes first so firebaseTracker is already set when trackScreen runs two lines
        // later.
        FragmentInjector.inject(this)
        super.onAttach(context)
        firebaseTracker.trackScreen(requireActivity(), "AccountFragment")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        with(view) {
            // Each !! makes inflation fail at once if the layout lacks one of these ids, rather
            // than failing later during binding.
            signedInTitle = findViewById(R.id.signed_in_title)!!
            signedInEmail = findViewById(R.id.signed_in_email)!!
            buttonContainer = findViewById(R.id.buttons_container)!!
            pairedTitle = findViewById(R.id.pairedTitle)!!
            deviceContainer = findViewById(R.id.device_container)!!
            infoContainer = findViewById(R.id.info_container)!!
            csContainer = findViewById(R.id.cs_container)!!
            versionContainer = findViewById(R.id.versionContainer)!!
            locationContainer = findViewById(R.id.locationContainer)!!
            deviceContainerLayout = findViewById(R.id.deviceContainerLayout)!!
            versionNameTitle = findViewById(R.id.textView2)!!
            countryNameTitle = findViewById(R.id.textView3)!!
            versionName = findViewById(R.id.versionName)!!
            countryName = findViewById(R.id.countryCode)!!
        }
        accountContent = view.findViewById(R.id.account_content)!!
        csTitle = view.findViewById(R.id.csTitle)!!
        csUrl = view.findViewById(R.id.cs_email)!!
        privacyUrl = view.findViewById(R.id.privacy)!!
        infoTitle = view.findViewById(R.id.intoTitle)!!
        pairedTitle = view.findViewById(R.id.pairedTitle)!!
        termsUrl = view.findViewById(R.id.terms)!!

        // Announced before any data arrives; updateAccessibilityText makes the page-loaded
        // announcement once a Loaded state is bound.
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports the account event again.
        adobeAnalyticsTracker.trackEvent1(adobeAnalyticsTracker.getMyAccountParams())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        versionNameTitle.text = stringResourceProvider.getString(R.string.appVersionMyAccountSettings)
        // The platform label from resources is followed by a fixed version text.
        versionName.text = getString(R.string.appPlatformText) + " 2.21.1"
        countryNameTitle.text = stringResourceProvider.getString(R.string.countryMyAccountSettings)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // updates never reach views from an old layout.
        viewModel.getAccountLiveData().observe(viewLifecycleOwner) { handleUiModel(it) }
        (view as NestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
                handleScrollChange(scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    private fun handleUiModel(uiModel: AccountState) {
        // The country code is refreshed for every state, including states that are not Loaded.
        countryName.text = viewModel.getViewerCountryCode()
        when (uiModel) {
            is AccountState.Loaded -> {
                val response = uiModel.response
                signedInTitle.text = response.section?.accountFieldsText
                bindSignedInEmail(response)
                // Clearing first keeps buttons from piling up when the live data emits a second
                // Loaded state.
                buttonContainer.removeAllViews()
                addButtons(response)
                bindCustomerServices(response)
                bindInfoSection(response)
                bindPairedDevices(response)
                // The account content is made visible only here, after all sections are bound.
                accountContent.visibility = View.VISIBLE
                progressListener?.onLoadingComplete(true)
                updateAccessibilityText()
            }

            else -> {}
        }

        // Non-Loaded states also end up here, so the host's loading indicator is stopped even when
        // no content is bound.
        progressListener?.onLoadingComplete(true)
    }

    // Tells the host whether the content is scrolled to the very top.
    private fun handleScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // canScrollVertically(-1) is false only when the view cannot scroll any further up, that
        // is, at the top.
        if (!view.canScrollVertically(-1)) {
            Logger.d("At the top")
            scrollCallback?.onContentScrolled(true, false)
        } else {
            scrollCallback?.onContentScrolled(false, true)
        }
    }

    /**
     * Builds spoken descriptions from the texts already bound, so it must run after the bind
     * methods in handleUiModel.
     */
    private fun updateAccessibilityText() {
        with(termsUrl) {
            // The context of termsUrl is only used to check whether accessibility services are on.
            if (AccessibilityUtils.isAccessibilityEnabled(this.context)) {
                AccessibilityUtils.setupForAccessibility(infoContainer)
                AccessibilityUtils.setupForAccessibility(csContainer)
                AccessibilityUtils.setupForAccessibility(versionContainer)
                AccessibilityUtils.setupForAccessibility(locationContainer)
                AccessibilityUtils.setupForAccessibility(deviceContainerLayout)
                deviceContainerLayout.contentDescription = accessibilityDescription
                // The title and value are joined with no separator, so "Country" and "GB" become
                // "CountryGB".
                locationContainer.contentDescription = countryNameTitle.text.toString() + countryName.text.toString()
                versionContainer.contentDescription = versionNameTitle.text.toString() + versionName.text.toString()
                // For example, the title "Customer services" and an email give "Customer services.
                // " followed by the email.
                csContainer.contentDescription =
                    csTitle.text.toString() + ". " + csUrl.text.toString()
                infoContainer.contentDescription = infoTitle.text.toString() + ". " +
                        privacyUrl.text.toString() + " . " +
                        termsUrl.text.toString()
            }
            // This announcement is sent whether or not the accessibility check above passed.
            HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.myAccountPageLoadedTv))
        }
    }

    /**
     * Adds one TVButton per CTA in order; nothing is added when the section or its button list is
     * null.
     */
    private fun addButtons(response: AccountResponse) {
        response.section?.buttonItems?.forEach { cta ->
            TVButton(requireContext(), null).apply {
                text = cta.label
                // setPadding takes pixels, so this is 32 px on every side whatever the screen
                // density.
                val padding = 32
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(R.drawable.bg_button_selector)
                // On API 23 and above the platform method that takes a theme is used; older
                // releases go through ResourcesCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextColor(resources.getColorStateList(R.color.logout_text_color, null))
                } else {
                    setTextColor(ResourcesCompat.getColorStateList(resources, R.color.logout_text_color, null))
                }
                isFocusable = true
                setOnClickListener {
                    onButtonClick(cta, it)
                }
            }.also { button ->
                buttonContainer.addView(button)
            }
        }
    }

    // Opens the button's link in the main screen as a deep link.
    private fun onButtonClick(cta: CTA, it: View) {
        // The link's url is appended to a fixed base address, and MainActivity receives the result
        // as the intent data.
        val url = "https://www.tvapp.example/" + cta.link?.url
        val uri = Uri.parse(url)
        it.context.startActivity(
            Intent(it.context, MainActivity::class.java)
                .apply {
                    data = uri
                })
    }

    private fun bindCustomerServices(response: AccountResponse) {
        with(csTitle) {
            text = stringResourceProvider.getString(R.string.accountCustomerServices)
        }
        with(csUrl) {
            text = response.section?.customerServices
            // The customer-service line is hidden when the value is null or empty and shown
            // otherwise.
            visibility = if (response.section?.customerServices.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    }

    private fun bindPairedDevices(response: AccountResponse) {
        with(pairedTitle) {
            text = stringResourceProvider.getString(R.string.accountPairedDevices)
        }
        // Old rows are removed first so that repeated loads do not duplicate devices.
        deviceContainer.removeAllViews()
        response.section?.pairedDevices?.forEach { device ->
            LayoutInflater
                .from(context)
                .inflate(R.layout.paired_device_item, null, false)
                .apply {
                    // A missing id in paired_device_item makes !! throw while the row is being
                    // built.
                    findViewById<TextView>(R.id.itemName)!!.text = device.title
                    findViewById<TextView>(R.id.itemDescription)!!.text = device.description
                }.also { v ->
                    deviceContainer.addView(v)
                    // This is overwritten on each pass, so with two devices only the second one is
                    // described.
                    accessibilityDescription =
                        pairedTitle.text.toString() + ". " + device.title + ". " + device.description
                }

        }

    }

    private fun bindSignedInEmail(response: AccountResponse) {
        // Only fields of type "email" are bound; if several match, the last one's value remains on
        // screen.
        response.section?.accountFields?.forEach { field ->
            when (field.type) {
                "email" -> {
                    with(signedInEmail) {
                        text = field.value
                    }
                }
            }
        }
    }

    private fun bindInfoSection(response: AccountResponse) {
        with(infoTitle) {
            text = stringResourceProvider.getString(R.string.accountMoreInfo)
        }
        with(privacyUrl) {
            text = response.section?.privacyPolicy
            // The privacy line is hidden for a null or empty value, and the terms line below
            // follows the same rule.
            visibility = if (response.section?.privacyPolicy.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        with(termsUrl) {
            text = response.section?.termsAndConditions
            visibility = if (response.section?.termsAndConditions.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object

}
