/*
 * Shows the TV sign-up step where the user picks a subscription plan and then pays through in-app
 * billing. onCreateView reads a SubscriptionDataUiModel from the arguments and builds one of three
 * layouts: a two-tab multi-plan list filled by populatePlanList, a column of plan cards, or a
 * single confirm button that is enabled once a product id arrives. Clicks ask the view model for a
 * product id, and its productResult stream drives applyUiState through product fetched, SKU
 * selected, billing launch and purchase success or failure. Fields such as hasMultiplePlans,
 * selectedPlanIndex and the omnitureEvent pair carry UI choices into that handling, and the host
 * hears the outcome through SignUpCallback.
 */
package unnamed

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.quavolor.hayu.R
import com.quavolor.hayu.data.mw.apimodel.MultiPlanModel
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.data.SubscriptionDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.main.MainActivity
import com.quavolor.hayu.tv.register.SubscriptionViewModel
import com.quavolor.hayu.tv.views.HayuMarkdownTextView
import com.quavolor.hayu.tv.views.RoundCornerFrameLayout
import com.quavolor.hayu.tv.views.SubscriptionPlanProgress

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import tv.accedo.widget.tvbutton.TVButton

/**
 * Fragment for the plan choice and purchase step; the host registers a SignUpCallback through
 * setCallback, and while none is set every notification is skipped by the safe calls.
 */
class SubscriptionSecondStepFragment : BaseFragment2() {

    /**
     * The injected fields are lateinit, so they must be filled before onAttach runs, because
     * onAttach already reads firebaseTracker and an unfilled field would throw there.
     */
    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var eventLogger: EventLogger
    @Inject
    lateinit var firebaseTracker: FirebaseTracker
    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
    @Inject
    lateinit var swrveTracker: SwrveTracker
    @Inject
    lateinit var appsFlyerTracker: AppsFlyerTracker
    /**
     * Used only in the PurchaseSucceeded branch, where it records either a refund or a purchase
     * with the currency, price and billing cycle of the completed subscription.
     */
    @Inject
    lateinit var facebookTracker: AnalyticsTracker

    private lateinit var subscriptionViewModel: SubscriptionViewModel

    private lateinit var providerIconView: ImageView
    private lateinit var standardFlowContainer: View
    private lateinit var paymentButton: View
    private lateinit var paymentButtonTitle: TextView
    private lateinit var paymentButtonDescription: TextView

    private lateinit var scrollView: ScrollView
    private lateinit var infoContainerView: LinearLayout
    private lateinit var planListLayout: LinearLayout
    private lateinit var buttonContainer: LinearLayout
    private lateinit var buttonCta: TVButton
    private lateinit var buttonCta2: TVButton
    /**
     * Holds 0 or 1 for the multi-plan tab that last gained focus, and decides which colour a tab
     * takes when it loses focus.
     */
    private var selectedPlanIndex = 0
    private lateinit var subsCompletedContainerView: LinearLayout
    private lateinit var productContainerView: LinearLayout
    private lateinit var productSelectorTitle: HayuMarkdownTextView
    private lateinit var backButton: Button

    /**
     * False only when the fetched product's billing cycle is prepaid in any letter case; it is
     * passed on to fetchSkuFromService only when hasMultiplePlans is true.
     */
    private var isRecurring = true
    /**
     * True for the tab flow and the card flow, false for the single confirm button flow;
     * applyUiState uses it to choose between fetching the SKU at once and waiting for a button
     * press.
     */
    private var hasMultiplePlans = false
    /**
     * Created on the first SkuSelected state only, so later selections do not register another
     * observer on a new stream.
     */
    private var plansLiveData: LiveData<Result2<String>>? = null
    /**
     * Filled when a multi-plan row is clicked, from the plan's first success analytics action, and
     * read in PurchaseSucceeded; an empty value means no extra key is sent.
     */
    private var omnitureEventValue = ""
    private var omnitureEventName = ""

    /**
     * Keeps the last error dialog so that a new error can dismiss it before showing the next one.
     */
    private var errorDialog: ErrorDialog? = null
    private var callback: SignUpCallback? = null

    /**
     * Inflates the layout, binds the views, starts observing the view model, and then chooses a
     * flow from the subscription data in the arguments; all plan rows, cards and info rows are
     * added here or by populatePlanList.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.layout_signup_second_step, container, false)
        // The non-null assertions after findViewById make a missing view id fail right here, while
        // the view is created, rather than on later use.
        scrollView = fragmentView.findViewById(R.id.subscroller)!!
        // The provider is keyed on this fragment, so every call with the same factory returns the
        // same view model for as long as the fragment lives.
        subscriptionViewModel =
            ViewModelProvider(this, viewModelFactory)[SubscriptionViewModel::class.java]

        standardFlowContainer = fragmentView.findViewById(R.id.bottom_confirmation_container)!!
        productContainerView = fragmentView.findViewById(R.id.product_fragment_container)!!
        productSelectorTitle = fragmentView.findViewById(R.id.productSelectorTitle)!!
        providerIconView = fragmentView.findViewById(R.id.provider_icon)!!
        paymentButton = fragmentView.findViewById(R.id.purchase_button)!!
        paymentButtonTitle = fragmentView.findViewById(R.id.start_free_trial_button_title)!!
        paymentButtonDescription =
            fragmentView.findViewById(R.id.start_free_trial_button_subtitle)!!
        paymentButtonTitle.text =
            stringResourceProvider.getString(R.string.subscriptionStartFreeTrialTitle)
        paymentButtonDescription.text =
            stringResourceProvider.getString(R.string.subscriptionStartFreeTrialDescription)
        infoContainerView = fragmentView.findViewById(R.id.info_container)!!
        subsCompletedContainerView =
            fragmentView.findViewById(R.id.first_step_complete_description_container)!!

        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, and null
        // results are dropped before they reach applyUiState.
        subscriptionViewModel.productResult.observe(
            viewLifecycleOwner,
            { result ->
                result?.let { applyUiState(it) }
            })

        // Stays disabled until a ProductFetched state in the single button flow attaches its click
        // listener and enables it.
        paymentButton.isEnabled = false

        // On focus the button scales in and its elevation rises to 6 so it draws above its
        // neighbours; on blur it scales back and its elevation returns to 0.
        paymentButton.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    val anim = AnimationUtils.loadAnimation(view?.context, R.anim.scale_in_tv)
                    view?.startAnimation(anim)
                    view?.elevation = 6f
                    anim.fillAfter = true
                } else {
                    val anim = AnimationUtils.loadAnimation(view?.context, R.anim.scale_out_tv)
                    view?.startAnimation(anim)
                    view?.elevation = 0f
                    anim.fillAfter = true
                }
            }

        backButton = fragmentView.findViewById(R.id.back_button)!!
        // Opens MainActivity with the two navigation extras and finishes the current activity, so
        // this sign-up screen is not left behind on the back stack.
        backButton.setOnClickListener {
            val homeIntent = Intent(requireActivity(), MainActivity::class.java)
            homeIntent.putExtra("cleanNavigation", true)
            homeIntent.putExtra("internal_link", true)
            requireActivity().startActivity(homeIntent)
            activity?.finish()

        }
        backButton.text = stringResourceProvider.getString(R.string.backToHome)

        // View.setOnScrollChangeListener exists only from API 23, hence the guard; any downward
        // move jumps to the bottom, for example oldScrollY 0 and scrollY 40 triggers fullScroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener { _: View?, scrollX: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                if (oldScrollY < scrollY) {
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }

        planListLayout = fragmentView.findViewById(R.id.plan_list_layout)!!
        buttonContainer = fragmentView.findViewById(R.id.button_container)!!
        buttonCta = fragmentView.findViewById(R.id.button_cta)!!
        buttonCta2 = fragmentView.findViewById(R.id.button_cta_2)!!

        // Without arguments or data none of the flow setup runs, so the layout keeps its default
        // visibility and the payment button stays disabled until a product arrives.
        arguments?.let {
            it.getParcelable<SubscriptionDataUiModel>(ARGUMENT_SUBSCRIPTION_DATA)?.let { data ->

                if (data.multiPlans?.planSelection?.isNotEmpty() == true) {
                    // A non-empty planSelection switches to the tab flow: the confirmation, info
                    // and card areas are hidden, and the tab row and plan list are shown.
                    hasMultiplePlans = true
                    fragmentView.findViewById<View>(R.id.signin_divider_view)!!.visibility = View.GONE
                    fragmentView.findViewById<View>(R.id.first_step_complete_title_container)!!.visibility =
                        View.GONE
                    productSelectorTitle.visibility = View.GONE
                    infoContainerView.visibility = View.GONE
                    standardFlowContainer.visibility = View.GONE

                    planListLayout.visibility = View.VISIBLE
                    buttonContainer.visibility = View.VISIBLE
                    buttonCta.visibility = View.VISIBLE
                    // The first tab is labelled with the planType of selection 0, and its content
                    // description appends the selected-item string so a screen reader announces
                    // the tab as selected.
                    buttonCta.text = data.multiPlans?.planSelection?.get(0)?.planType
                    buttonCta.contentDescription = "${buttonCta.text}. ${resources.getString(R.string.editModeItemSelected)}"


                    // With a single selection both tabs are hidden, so only the plan list for
                    // selection 0, filled further down, remains on screen.
                    if (data.multiPlans?.planSelection!!.size > 1) {
                        buttonCta2.visibility = View.VISIBLE
                        buttonCta2.text = data.multiPlans?.planSelection?.get(1)?.planType
                        buttonCta2.contentDescription = "${buttonCta2.text}. ${resources.getString(R.string.editModeItemSelected)}"
                    } else {
                        buttonCta2.visibility = View.GONE
                        buttonCta.visibility = View.GONE
                    }


                    // Gaining focus rebuilds the list from selection 0, sets index 0, turns this
                    // tab white and the other light grey; on blur it turns charCoral if still
                    // selected, otherwise red_400. Moving down into the list keeps index 0, so the
                    // tab turns charCoral.
                    buttonCta.setOnFocusChangeListener { b, focused ->
                        if (focused) {
                            data.multiPlans?.planSelection?.get(0)?.plans?.let {
                                populatePlanList(it, container, b)
                            }
                            selectedPlanIndex = 0
                            (b as TVButton).setTextColor(
                                ContextCompat.getColor(
                                    b.context,
                                    R.color.white
                                )
                            )
                            buttonCta2.setTextColor(
                                ContextCompat.getColor(
                                    b.context,
                                    R.color.greyLight
                                )
                            )
                        } else {
                            if (selectedPlanIndex == 0) {
                                (b as TVButton).setTextColor(
                                    ContextCompat.getColor(
                                        b.context,
                                        R.color.charCoral
                                    )
                                )
                            } else {
                                (b as TVButton).setTextColor(
                                    ContextCompat.getColor(
                                        b.context,
                                        R.color.red_400
                                    )
                                )
                            }
                        }
                    }
                    // Mirror of the first tab for selection 1; it can take focus only when it is
                    // visible, which needs at least two selections, so the read at index 1 has an
                    // entry behind it.
                    buttonCta2.setOnFocusChangeListener { b, focused ->
                        if (focused) {
                            data.multiPlans?.planSelection?.get(1)?.plans?.let {
                                populatePlanList(it, container, b)
                            }
                            selectedPlanIndex = 1
                            (b as TVButton).setTextColor(
                                ContextCompat.getColor(
                                    b.context,
                                    R.color.white
                                )
                            )
                            buttonCta.setTextColor(
                                ContextCompat.getColor(
                                    b.context,
                                    R.color.greyLight
                                )
                            )
                        } else {
                            if (selectedPlanIndex == 1) {
                                (b as TVButton).setTextColor(
                                    ContextCompat.getColor(
                                        b.context,
                                        R.color.charCoral
                                    )
                                )
                            } else {
                                (b as TVButton).setTextColor(
                                    ContextCompat.getColor(
                                        b.context,
                                        R.color.red_400
                                    )
                                )
                            }
                        }
                    }
                    // Starting colours shown before either tab has taken focus; the focus
                    // listeners replace them afterwards.
                    buttonCta.setTextColor(
                        ContextCompat.getColor(
                            fragmentView.context,
                            R.color.greyMid
                        )
                    )
                    buttonCta2.setTextColor(
                        ContextCompat.getColor(
                            fragmentView.context,
                            R.color.greyLight
                        )
                    )

                    // Fills the list from selection 0 up front, with the first tab as the up-focus
                    // target, so that plans are visible before any tab is focused.
                    selectedPlanIndex = 0
                    data.multiPlans?.planSelection?.get(0)?.plans?.let { plans ->
                        populatePlanList(plans, container, buttonCta)
                    }

                    // The multi-plan flow skips the provider icon, info texts and bullets below
                    return@let
                } else {
                    // Outside the tab flow the tab row is hidden, and whether data.plans is empty
                    // decides between the single button layout and the card layout.
                    planListLayout.visibility = View.GONE
                    buttonContainer.visibility = View.GONE
                    if (data.plans.isNullOrEmpty()) {
                        hasMultiplePlans = false

                        standardFlowContainer.visibility = View.VISIBLE
                        productContainerView.visibility = View.GONE

                        // The single button flow asks for the product id straight away; the answer
                        // comes back as ProductFetched, which wires and enables the payment
                        // button.
                        subscriptionViewModel.fetchProductId(context = requireContext())
                        fragmentView.findViewById<LinearLayout>(R.id.product_fragment_container_tablet)?.visibility =
                            View.GONE
                    } else {
                        // Cards count as multiple plans, so ProductFetched fetches the SKU
                        // directly instead of waiting for the confirm button.
                        hasMultiplePlans = true

                        standardFlowContainer.visibility = View.GONE
                        productContainerView.visibility = View.VISIBLE
                        fragmentView.findViewById<LinearLayout>(R.id.product_fragment_container_tablet)?.visibility =
                            View.VISIBLE

                        productSelectorTitle.text =
                            stringResourceProvider.getString(R.string.subscriptionPlansTitle)
                        // Renders the plan end date as a short month name and a two-digit day; the
                        // fixed UK locale keeps the month name in English whatever the device
                        // language.
                        val dateFormat = SimpleDateFormat("MMM dd", Locale.UK)

                        for (planModel in data.plans) {
                            val item = LayoutInflater.from(requireContext())
                                .inflate(R.layout.layout_item_billing_plan, container, false)

                            val planTitle = item.findViewById<TextView>(R.id.planTitle)!!

                            // Currency and price are joined with no gap and the cycle follows
                            // after a space, so "£", "4.99" and "monthly" give "£4.99 monthly".
                            planTitle.text =
                                "${planModel.currency}${planModel.price} ${planModel.billingCycle}"

                            // A null or blank colour keeps the layout's own colours for the title,
                            // the chart and the purchase button; otherwise the same parsed colour
                            // is applied to all three.
                            val planColor = planModel.color
                            if (!planColor.isNullOrBlank()) {
                                planTitle.setTextColor(Color.parseColor(planColor))
                            }

                            val planChartView =
                                item.findViewById<SubscriptionPlanProgress>(R.id.planChart)!!
                            if (!planColor.isNullOrBlank()) {
                                planChartView.setColor(Color.parseColor(planColor))
                            }

                            // With subsTexts the chart shows its label, bar text, an end date and
                            // a progress value taken from percentageBar as an integer; without
                            // them the chart is hidden.
                            planModel.subsTexts?.let { texts ->
                                planChartView.visibility = View.VISIBLE
                                val label = texts.labelText ?: ""
                                planChartView.setLabelText(label)
                                val progressText = texts.labelBar ?: ""
                                planChartView.setProgressText(progressText)

                                val calendar = Calendar.getInstance()
                                // The end date is today plus periodInDays, so 7 gives the date a
                                // week ahead; adding to DAY_OF_YEAR rolls over into the next month
                                // or year when needed.
                                calendar.add(Calendar.DAY_OF_YEAR, planModel.periodInDays!!.toInt())
                                val date = dateFormat.format(calendar.time)

                                planChartView.setDate(date)
                                planChartView.setProgress(texts.percentageBar!!.toInt())
                            } ?: run {
                                planChartView.visibility = View.GONE
                            }

                            val purchaseButton =
                                item.findViewById<LinearLayout>(R.id.purchase_button)!!
                            if (!planColor.isNullOrBlank()) {
                                purchaseButton.setBackgroundColor(Color.parseColor(planColor))
                            }

                            val header = item.findViewById<RoundCornerFrameLayout>(R.id.plan_container)!!

                            // Clicking a card first tells the host that a purchase started, then
                            // asks for the product id of this plan's serviceList, which leads to
                            // ProductFetched.
                            header.setOnClickListener {

                                callback?.onPurchaseStarted()
                                subscriptionViewModel.fetchProductId(
                                    planModel.serviceList,
                                    requireContext()
                                )
                            }

                            val buttonText: TextView = item.findViewById(R.id.putchase_button_text)!!
                            buttonText.text = planModel.cta?.label

                            productContainerView.addView(item)

                            // When a card takes focus and the scroll view can still move down, it
                            // jumps to the bottom so that the lower part of the card is visible.
                            header.focusChangeListener = View.OnFocusChangeListener { view, b ->
                                if (b) {
                                    if (scrollView.canScrollVertically(1)) {
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                                    }
                                }
                            }
                        }
                    }
                }

                // The provider icon is loaded through imageLoader only when the URL is non-empty;
                // otherwise the view is removed from the layout.
                if (data.iconUrl.isNotEmpty()) {
                    val iconUrl = data.iconUrl
                    imageLoader.load(iconUrl, providerIconView)
                    providerIconView.visibility = View.VISIBLE
                } else {
                    providerIconView.visibility = View.GONE
                }

                // Each completion message becomes its own markdown row in the fixed colour and is
                // appended, in list order, to the completion container.
                data.registrationCompletedMessageList.forEach { message ->
                    val item = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_item_subscription_complete_info, container, false)
                    val text =
                        item.findViewById<HayuMarkdownTextView>(R.id.info_text)!!
                    text.setFormattedText(message, Color.parseColor("#225374"))
                    subsCompletedContainerView.addView(item)
                }

                // Replaces the default free-trial title set earlier with the confirm text that
                // comes with the subscription data.
                paymentButtonTitle.text = data.confirmButtonText

                productSelectorTitle.setRawTitle(
                    stringResourceProvider.getString(R.string.subscriptionPlansTitle)
                )

                // Each bullet string becomes one markdown row appended to the info container in
                // list order.
                data.bulletTextList.forEachIndexed { _, bullet ->
                    val item = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_item_bullets, container, false)
                    val text = item.findViewById<HayuMarkdownTextView>(R.id.info_text)
                    text?.setFormattedText(bullet)
                    infoContainerView.addView(item)
                }
            }
        }
        // Announces the step to accessibility services once the view has been built, whichever
        // flow was chosen.
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.signUpSecondStep))
        return fragmentView
    }

    /**
     * Rebuilds the plan list for one plan selection: one row per plan with a title, a price and a
     * two-column bullet grid. It runs once at setup and each time a tab gains focus, with that tab
     * as view.
     */
    private fun populatePlanList(
        plansList: List<MultiPlanModel>,
        container: ViewGroup?,
        view: View
    ) {
        // Clearing the list first means that switching tabs replaces the rows instead of appending
        // to those already shown.
        planListLayout.removeAllViews()

        plansList.forEachIndexed { index: Int, plan: MultiPlanModel ->

            val item = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_item_billing_multiplan, container, false)
            val titleTv = item.findViewById<HayuMarkdownTextView>(R.id.title)!!
            val price = item.findViewById<HayuMarkdownTextView>(R.id.pay)!!
            val bulletTv = item.findViewById<VerticalGridView>(R.id.bullet_list)!!

            val adapter = PlanBulletAdapter()
            bulletTv.setNumColumns(2)
            adapter.updateData(plan.bulletList)
            bulletTv.adapter = adapter
            bulletTv.adapter?.notifyDataSetChanged()

            titleTv.setColoredText(plan.label, false)

            // Price and sub-text are joined with no separator, so "4.99" and "/month" give
            // "4.99/month".
            val payText = "${plan.price}${plan.priceSubText}"
            price.setColoredText(payText, false)

            // On any focus change the title and price are redrawn in the focused or unfocused
            // style, and the bullet grid gets a new adapter told the focus state so that the
            // bullets restyle too.
            item.setOnFocusChangeListener { focusedItem, b ->

                val bulletTv = focusedItem.findViewById<VerticalGridView>(R.id.bullet_list)!!
                val titleTv = focusedItem.findViewById<HayuMarkdownTextView>(R.id.title)!!
                val price = focusedItem.findViewById<HayuMarkdownTextView>(R.id.pay)!!
                titleTv.setColoredText(plan.label, b)
                val payText = "${plan.price}${plan.priceSubText}"
                price.setColoredText(payText, b)
                bulletTv.removeAllViews()

                val adapter = PlanBulletAdapter()
                bulletTv.setNumColumns(2)
                adapter.setFocused(b)
                adapter.updateData(plan.bulletList)
                bulletTv.adapter = adapter
                bulletTv.adapter?.notifyDataSetChanged()

            }

            // Builds the spoken text from label, price and each bullet, then strips asterisks:
            // "Annual", "49.99", "/year" and bullet "Save *20%*" give "Annual. 49.99/year. . Save
            // 20%".
            item.contentDescription = "${plan.label}. ${plan.price}${plan.priceSubText}. "
            plan.bulletList.forEach {
                item.contentDescription = "${item.contentDescription}. ${it.text}"
            }
            item.contentDescription = item.contentDescription.toString().replace("*", "")
            // A click notifies the host, asks for the product id of this plan, stores the first
            // success analytics action for PurchaseSucceeded, and sends an event whose extra key
            // and value are both the cta's first action name.
            item.setOnClickListener {

                callback?.onPurchaseStarted()
                subscriptionViewModel.fetchProductId(
                    plan.serviceList,
                    requireContext()
                )
                omnitureEventName =
                    plan.analyticsActionsOnPaymentSuccess?.get(0)?.omnitureEventName
                        ?: ""
                omnitureEventValue =
                    plan.analyticsActionsOnPaymentSuccess?.get(0)?.omnitureEventValue
                        ?: ""

                val prop = subscriptionViewModel.analyticsParams.toMutableMap()
                prop["eVar57"] = "Google Play"
                prop["s.prop62"] = "Google Play"

                prop[plan.cta?.analyticsactions?.get(0)?.omnitureEventName.toString()] =
                    plan.cta?.analyticsactions?.get(0)?.omnitureEventName.toString()

                adobeV2AnalyticsTracker.trackEvent91(prop)
            }

            // Loads a state list animator from XML so that the row animates as its view state
            // changes, for example when it gains focus.
            item.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(context, R.xml.popular_anim_selector)


            // Pressing up from the first row returns focus to the tab that built the list rather
            // than to whatever view sits above it.
            if (index == 0) {
                item.nextFocusUpId = view.id
            }

            planListLayout.addView(item)

        }
    }

    /**
     * Records the screen view each time the fragment attaches; it needs firebaseTracker to be
     * injected before this point.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        firebaseTracker.trackScreen(requireActivity(), "LoginFragment")
    }

    /**
     * Stores the host listener; a later call replaces the earlier one, and the callback is only
     * called while it is set.
     */
    fun setCallback(callback: SignUpCallback) {
        this.callback = callback
    }

    /**
     * Dismisses any dialog that is still showing and then opens a new one with the error message
     * and status code; back presses and outside touches do not close it.
     */
    private fun showErrorDialog(errorModel: ErrorModel) {
        errorDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        val dialog = ErrorDialog(
            requireActivity(),
            stringResourceProvider.getString(R.string.fullScreenDialogTittle),
            errorModel.message,
            stringResourceProvider.getString(R.string.okButton),
            errorCode = errorModel.errorStatusCode
        )
        errorDialog = dialog
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // A transparent window background lets the dialog's own layout shape show instead of the
        // default window frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Maps each view model state to UI work, tracking and host notifications; it is the only
     * consumer of productResult in this fragment.
     */
    private fun applyUiState(state: SignUpUiState) {
        when (state) {
            is SignUpUiState.ProductFetched -> {
                // Both sides are lowercased, so "PREPAID" and "prepaid" both give false, and any
                // other billing cycle gives true.
                isRecurring =
                    !(state.product.billingCycle.lowercase() == "Prepaid".lowercase())

                // The single button flow waits for a press and always passes true as the recurring
                // flag; the multi-plan flows fetch the SKU at once using isRecurring.
                if (!hasMultiplePlans) {
                    paymentButton.setOnClickListener {
                        callback?.onPurchaseStarted()
                        subscriptionViewModel.fetchSkuFromService(
                            state.product, hasMultiplePlans,
                            true
                        )
                    }
                    paymentButton.isEnabled = true
                    paymentButton.requestFocus()
                } else {
                    subscriptionViewModel.fetchSkuFromService(
                        state.product,
                        hasMultiplePlans,
                        isRecurring
                    )
                }
            }
            is SignUpUiState.LaunchBillingFlow -> {
                // An error is tracked, shown in a dialog and reported to the host as a failure;
                // otherwise billing is launched with an empty SKU id.
                if (state.error != null) {
                    adobeV2AnalyticsTracker.trackError(
                        subscriptionViewModel.analyticsParams,
                        state.error
                    )
                    showErrorDialog(state.error)
                    callback?.onPurchaseFailed()
                } else {
                    subscriptionViewModel.launchBillingFlow(requireActivity(), "")
                }
            }
            is SignUpUiState.SkuSelected -> {
                swrveTracker.trackSubscribeStarted()

                // Observing with an empty lambda keeps the SKU details stream active for the
                // view's life without acting on its values.
                if (plansLiveData == null) {
                    plansLiveData = subscriptionViewModel.observeSkuDetails(
                        state.skuId,
                        state.request
                    )
                    plansLiveData?.observe(viewLifecycleOwner) {}
                }

                subscriptionViewModel.launchBillingFlow(requireActivity(), state.skuId)
            }
            is SignUpUiState.PurchaseSucceeded -> {
                // The in-progress flag is read before tracking and passed to trackEvent84Or68
                // together with the analytics map.
                val purchaseFlow: Boolean =
                    subscriptionViewModel.isPurchaseInProgress
                val prop = subscriptionViewModel.analyticsParams.toMutableMap()
                prop["eVar57"] = "Google Play"
                prop["s.prop62"] = "Google Play"
                prop["s.prop48"] = state.subscriptionData.productId

                // Adds the key stored by a multi-plan row click only if its value is non-empty, so
                // the single button and card flows send no extra key.
                if (omnitureEventValue.isNotEmpty()) {
                    prop[omnitureEventName] = omnitureEventValue
                }
                adobeV2AnalyticsTracker.trackEvent84Or68(
                    purchaseFlow,
                    prop
                )

                swrveTracker.trackSubscribeComplete()

                firebaseTracker.trackSignUp()
                appsFlyerTracker.trackSignUp()
                // A trial-enabled subscription is reported with trackRefund, any other with
                // trackPurchase, both using the same currency, price and cycle.
                if (state.subscriptionData.isTrialEnabled) {
                    facebookTracker.trackRefund(
                        state.subscriptionData.currencyCode,
                        state.subscriptionData.price,
                        state.subscriptionData.billingCycle
                    )
                } else {
                    facebookTracker.trackPurchase(
                        state.subscriptionData.currencyCode,
                        state.subscriptionData.price,
                        state.subscriptionData.billingCycle
                    )
                }
                HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.signUpSecondStepSuccess))

                // The host is told of success only after all tracking and the accessibility
                // announcement have run.
                callback?.onPurchaseSucceeded()
            }
            is SignUpUiState.PurchaseFailed -> {
                callback?.onPurchaseFailed()
                // The host is always told of the failure, but for this one status code the error
                // is neither tracked nor shown in a dialog.
                if (state.error.errorStatusCode != "6300_0000_0098") {
                    adobeV2AnalyticsTracker.trackError(
                        subscriptionViewModel.analyticsParams,
                        state.error
                    )
                    showErrorDialog(state.error)
                }
            }
        }
    }

    /**
     * onPurchaseStarted fires on purchase clicks before the product fetch; onPurchaseFailed on a
     * billing launch error or a failed purchase; onPurchaseSucceeded after success tracking.
     */
    interface SignUpCallback {
        fun onPurchaseStarted()
        fun onPurchaseFailed()
        fun onPurchaseSucceeded()
    }

    companion object Defaults {
        /**
         * Bundle key under which the host passes the Parcelable SubscriptionDataUiModel that
         * onCreateView reads with getParcelable.
         */
        const val ARGUMENT_SUBSCRIPTION_DATA = "subscriptionData"
    }
}
