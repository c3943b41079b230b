/*
 * Shows a device-pairing screen whose views are driven by the states a login view model emits.
 * Success shows the pin, keeps the device id and schedules a claim check after the configured
 * polling delay. Paired records analytics and closes the activity after 500 ms. Error shows the
 * error message. A page state fills the titles and the call-to-action. Delayed work runs on a
 * main-looper handler whose callbacks are cleared in onDestroyView.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.data.mw.apimodel.CTA
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.login.NewLoginViewModel
import com.quavolor.hayu.tv.main.MainActivity
import java.util.Locale
import javax.inject.Inject

class PairingFragment : BaseFragment2() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var configurationsProvider: ConfigurationsProvider
    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
    @Inject
    lateinit var swrveTracker: SwrveTracker
    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    /**
     * Created in onActivityCreated and used with !! afterwards, so no state or poll may be handled
     * before that callback.
     */
    private var loginViewModel: NewLoginViewModel? = null

    private var titleView: TextView? = null

    private var pairingCodeView: TextView? = null
    private var bodyView: TextView? = null
    private var errorMessageView: TextView? = null
    private var noAccountTitleView: TextView? = null
    private var noAccountBodyView: TextView? = null
    private var noAccountCtaButton: Button? = null

    /**
     * Set from a Success state and read with !! by pollForClaim, so a poll can only follow a
     * Success.
     */
    private var deviceId: String? = null

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Filled in onCreate with the page keys and passed to trackError when an Error state arrives.
     */
    private val analyticsParams = HashMap<String, Any>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loginViewModel = ViewModelProvider(this, viewModelFactory).get(NewLoginViewModel::class.java)

        // Observing with viewLifecycleOwner stops delivery once the view is gone. Because
        // onActivityCreated runs after onViewCreated, the view fields are already set when states
        // arrive.
        loginViewModel!!.state.observe(viewLifecycleOwner, { loginViewState ->
            onLoginStateChanged(loginViewState)
        })

        // Each value resolves to "pairing", and pageName becomes "androidtv:pairing".
        val pageInfoForAnalytics = HashMap<String, String>()
        pageInfoForAnalytics["channel"] = "Pairing".lowercase(Locale.ROOT)
        pageInfoForAnalytics["pageType"] = "Pairing".lowercase(Locale.ROOT)
        pageInfoForAnalytics["s.prop7"] = "Pairing".lowercase(Locale.ROOT)
        pageInfoForAnalytics["pageName"] = "androidtv:${"Pairing".lowercase(Locale.ROOT)}"
        adobeV2AnalyticsTracker.trackEvent1(pageInfoForAnalytics)
    }

    override fun onAttach(context: Context) {
        // Fields are injected before super.onAttach, so they are ready for every later lifecycle
        // callback.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsParams!!.put("channel", "Pairing".lowercase(Locale.ROOT))
        analyticsParams!!.put("pageType", "Pairing".lowercase(Locale.ROOT))
        analyticsParams!!.put("s.prop7", "Pairing".lowercase(Locale.ROOT))
        analyticsParams!!.put("pageName", "androidtv:${"Pairing".lowercase(Locale.ROOT)}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each cast requires the layout to hold a view of this type under this id; otherwise it
        // throws.
        pairingCodeView = view.findViewById<View>(R.id.pairingCode) as TextView
        errorMessageView = view.findViewById<View>(R.id.errorMessage) as TextView
        titleView = view.findViewById<View>(R.id.titleSignIn) as TextView
        bodyView = view.findViewById<View>(R.id.bodySignIn) as TextView
        noAccountTitleView = view.findViewById<View>(R.id.no_account_title) as TextView
        noAccountBodyView = view.findViewById<View>(R.id.no_account_body) as TextView
        noAccountCtaButton = view.findViewById<View>(R.id.no_account_cta) as Button

        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.signInPageLoaded))
    }

    private fun onLoginStateChanged(loginViewState: PairingResult) {
        // Matches the exact runtime class, so any class not listed here, including subclasses of
        // these results, ends in the else branch.
        when (loginViewState::class.java) {
            PairingResult.Success::class.java -> {
                pairingCodeView!!.text = (loginViewState as PairingResult.Success).addDeviceResponse.pin
                deviceId = loginViewState.addDeviceResponse.did
                // Each Success schedules one claim check, delayed by claimingPolling milliseconds.
                handler.postDelayed({ pollForClaim() }, configurationsProvider.pairing.claimingPolling.toLong())
            }
            PairingResult.Paired::class.java -> {
                adobeV2AnalyticsTracker.trackEvent84Or68(true, loginViewModel!!.analyticsData)
                handler.postDelayed({ finishActivity() }, 500)
            }
            PairingResult.Error::class.java -> {
                Toast.makeText(requireContext(), "Error on login", Toast.LENGTH_LONG).show()
                adobeV2AnalyticsTracker.trackError(analyticsParams, (loginViewState as PairingResult.Error).errorModel)
                errorMessageView!!.text = "${(loginViewState as PairingResult.Error).errorModel.message}"
                errorMessageView!!.visibility = View.VISIBLE
            }
            PairingResult.PairingPageSuccess::class.java -> {
                titleView!!.text = StringResolver.resolve(
                    requireContext(),
                    (loginViewState as PairingResult.PairingPageSuccess).pairingPageApiResponse.pageTitle
                )
                bodyView!!.text = StringResolver.resolve(
                    requireContext(),
                    (loginViewState as PairingResult.PairingPageSuccess).pairingPageApiResponse.description
                )
                noAccountTitleView!!.text = StringResolver.resolve(
                    requireContext(),
                    (loginViewState as PairingResult.PairingPageSuccess).pairingPageApiResponse.ctaLabel
                )
                val cta = (loginViewState as PairingResult.PairingPageSuccess).pairingPageApiResponse.cta
                // With no CTA, the title and button are hidden, but the body view keeps its
                // current visibility.
                if (cta == null) {
                    noAccountTitleView!!.visibility = View.GONE
                    noAccountCtaButton!!.visibility = View.GONE
                } else if (cta.type?.id?.contentEquals("button") == true) {
                    noAccountCtaButton!!.text = cta.label
                    noAccountCtaButton!!.visibility = View.VISIBLE
                    noAccountBodyView!!.visibility = View.GONE
                    noAccountCtaButton!!.requestFocus()
                    noAccountCtaButton!!.setOnClickListener {
                        onCtaClicked(cta, it)
                    }

                } else if (cta.type?.id?.contentEquals("text") == true) {
                    noAccountBodyView!!.text = cta.label
                    noAccountBodyView!!.visibility = View.VISIBLE
                    noAccountCtaButton!!.visibility = View.GONE
                }
            }
            else -> {
                Toast.makeText(requireContext(), "error on login", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun pollForClaim() {
        loginViewModel!!.checkDevice(deviceId!!)
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * Drops any pending poll or finish, so neither runs against a destroyed view.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun onCtaClicked(
        cta: CTA,
        v: View
    ) {
        val intent = Intent(activity, MainActivity::class.java)
        var url: String = cta.link?.url.toString()
        if (url.startsWith('/'))
            url = url.removePrefix("/")
        intent.data = Uri.parse("hayu://" + url)
        // A URL containing either "signup" or "register" records the same click event, at most
        // once.
        if (cta.link?.url.toString().contains("signup")) {
            swrveTracker.trackLoginRegisterClick()
        }else if (cta.link?.url.toString().contains("register")) {
            swrveTracker.trackLoginRegisterClick()
        }

        // The pairing activity finishes right after starting the main one, so it does not stay
        // behind it.
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }
}
