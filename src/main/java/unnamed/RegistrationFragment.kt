/*
 * Hosts a two-step sign-up flow: it observes page events from RegisterViewModel and puts either a
 * sign-up step or a subscription step into contentFrame, depending on the user state of the
 * received page. The child step fragments call back into it to show or hide loading through
 * listener, to advance to the subscription step after sign-up, and to launch MainActivity after a
 * purchase or redirect. stepNumber, starting at 1, drives both title texts. Injection happens in
 * onAttach, title views are bound in onCreateView, and the view model is obtained and observed
 * only in onActivityCreated.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.PageDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.RegistrationDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.RegistrationStepsDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.SubscriptionDataUiModel
import com.quavolor.hayu.tv.main.MainActivity
import com.quavolor.hayu.tv.register.RegisterViewModel
import javax.inject.Inject

class RegistrationFragment : BaseFragment2(), SignupFirstStepFragment.SignupCallback,
    SubscriptionSecondStepFragment.SignUpCallback {

    @Inject lateinit var stringResourceProvider: StringResourceProvider

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Null until onActivityCreated, so callbacks arriving earlier do nothing through the safe
     * calls.
     */
    private var registrationViewModel: RegisterViewModel? = null

    /**
     * Set from each received page; title updates made before the first page leave the titles
     * unchanged.
     */
    private var registrationSteps: RegistrationStepsDataUiModel? = null

    /**
     * Set by the host; when null, loading show and hide requests are dropped.
     */
    var listener: RegistrationListener? = null

    private var registrationDataFragment: SignupFirstStepFragment? = null

    private var titleView: TextView? = null
    private var stepTitleView: TextView? = null

    private var errorDialog: ErrorDialog? = null

    /**
     * One-based step position: it replaces {{POS}} in the main title and, minus one, indexes
     * stepTitleList, so a list shorter than stepNumber throws IndexOutOfBoundsException.
     */
    private var stepNumber = 1
    /**
     * Replaces whatever is in contentFrame with a new sign-up step that calls back into this
     * fragment; without addToBackStack, back does not return to an earlier step.
     */
    private fun showRegistrationFragment(
        registrationData: RegistrationDataUiModel
    ) {
        val transaction = childFragmentManager
            .beginTransaction()
        val arguments = Bundle()
        arguments.putParcelable("registrationData", registrationData)
        val registrationFragment = SignupFirstStepFragment()
        registrationFragment.setCallback(this)
        registrationFragment.arguments = arguments
        registrationDataFragment = registrationFragment
        transaction.replace(R.id.contentFrame, registrationFragment)
        transaction.commit()
    }

    /**
     * Same replacement as the sign-up step, but the new fragment's reference is not kept.
     */
    private fun showSubscriptionFragment(
        subscriptionData: SubscriptionDataUiModel
    ) {
        val transaction = childFragmentManager
            .beginTransaction()
        val arguments = Bundle()
        arguments.putParcelable("subscriptionData", subscriptionData)
        val paymentFragment = SubscriptionSecondStepFragment()
        paymentFragment.setCallback(this)
        paymentFragment.arguments = arguments
        transaction.replace(R.id.contentFrame, paymentFragment)
        transaction.commit()
    }

    /**
     * DialogFragment.show commits the transaction itself; because it is on the back stack, back
     * dismisses the page dialog.
     */
    private fun showPageDialog(pageData: PageDataUiModel) {
        val transaction = childFragmentManager
            .beginTransaction()
        transaction.addToBackStack(null)
        val arguments = Bundle()
        arguments.putParcelable("pageData", pageData)
        val pageFragment = PageViewFragment()
        pageFragment.arguments = arguments
        pageFragment.show(
            transaction,
            PageViewFragment::class.java.simpleName
        )
    }

    /**
     * Dismisses any dialog still showing so only one is on screen; the new one ignores back and
     * outside touches, leaving its primary button, which finishes the activity, as the only way
     * out.
     */
    private fun showErrorDialog(errorModel: ErrorModel) {
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }

        errorDialog = ErrorDialog(
            requireActivity(),
            stringResourceProvider.getString(R.string.fullScreenDialogTittle),
            errorModel.message,
            stringResourceProvider.getString(R.string.okButton),
            errorCode = errorModel.errorStatusCode
        )
        errorDialog?.setCanceledOnTouchOutside(false)
        errorDialog?.setCancelable(false)
        errorDialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        errorDialog?.primaryClickListener = (View.OnClickListener {
            finishActivityOnClick(it)
        })
        errorDialog?.show()
    }

    private fun finishActivityOnClick(view: View) {
        if (activity != null) {
            activity?.finish()
        }
    }

    private fun handleState(event: PageEvent) {
        when (event) {
            is PageEvent.OnPageReceived -> {
                listener?.hideLoading()
                val data = event.registrationPage
                registrationSteps = data.registrationStepsDataUiModel
                // Logged-out users start at sign-up; any other state goes to subscription after
                // bumping stepNumber, e.g. 1 becomes 2, so a mainTitle of "Step {{POS}}" reads
                // "Step 2" and stepTitleList[1] is shown.
                when (data.userState) {
                    UserState.LOGGED_OUT -> {
                        titleView?.text = registrationSteps?.mainTitle?.replace("{{POS}}", "$stepNumber")
                        stepTitleView?.text = registrationSteps?.stepTitleList?.get(stepNumber - 1)
                        showRegistrationFragment(data.registrationDataUiModel)
                    }
                    else -> {
                        stepNumber += 1
                        titleView?.text = registrationSteps?.mainTitle?.replace("{{POS}}", "$stepNumber")
                        stepTitleView?.text = registrationSteps?.stepTitleList?.get(stepNumber - 1)
                        showSubscriptionFragment(data.subscriptionDataUiModel)
                    }
                }
            }
            is PageEvent.OnTermsPageReceived -> {
                showPageDialog(event.pageData)
            }
            is PageEvent.Error -> {
                showErrorDialog(event.errorModel)
            }
            is PageEvent.OnRedirect -> onSignUpError(event.redirectTo)
            else -> {
            }
        }
    }

    companion object {
    }

    override fun onPurchaseStarted() {
        listener?.showLoading()
    }

    override fun onSignUpStarted() {
        listener?.showLoading()
    }

    override fun onPurchaseFailed() {
        listener?.hideLoading()
    }

    /**
     * Opens MainActivity with clean navigation and the subscribed flag; this fragment does not
     * finish its own activity here.
     */
    override fun onPurchaseSucceeded() {
        val launchIntent = Intent(requireActivity(), MainActivity::class.java)
        launchIntent.putExtra("cleanNavigation", true)
        launchIntent.putExtra("subscribed", true)
        launchIntent.putExtra("internal_link", true)
        requireActivity().startActivity(launchIntent)
    }

    /**
     * Reuses the page the view model already holds instead of fetching again; if none has arrived,
     * nothing changes and loading stays visible.
     */
    override fun onSignUpSucceeded() {
        val dataToLoad = registrationViewModel?.registrationPage?.value
        if (dataToLoad != null) {
            stepNumber += 1
            titleView?.text = registrationSteps?.mainTitle?.replace("{{POS}}", "$stepNumber")
            stepTitleView?.text = registrationSteps?.stepTitleList?.get(stepNumber - 1)

            listener?.hideLoading()
            showSubscriptionFragment(dataToLoad.subscriptionDataUiModel)
        }
    }

    override fun onSignUpError(deeplinkUri: String) {
        val launchIntent = Intent(requireActivity(), MainActivity::class.java)
        if (deeplinkUri.contains('/')) {
            deeplinkUri.replace("/", "")
        }
        val data = Uri.parse("hayu://$deeplinkUri")

        launchIntent.data = data
        launchIntent.putExtra("path", deeplinkUri)
        launchIntent.putExtra("cleanNavigation", false)
        launchIntent.putExtra("internal_link", true)
        requireActivity().startActivity(launchIntent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model survives configuration changes while the
        // fragment does.
        registrationViewModel = ViewModelProvider(this, viewModelFactory).get(
            RegisterViewModel::class.java
        )
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // handleState never touches released views.
        registrationViewModel!!.getPageState().observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle step reads them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_register, container, false)
        titleView = view.findViewById(R.id.titleText)
        stepTitleView = view.findViewById(R.id.stepTitleText)
        return view
    }

    override fun onInternalLinkClicked(endpoint: String) {
        // Whatever PageEvent the fetch produces reaches handleState through the observer set up in
        // onActivityCreated.
        registrationViewModel?.fetchPage(endpoint)
    }

    override fun onSignUpFinished() {
        listener?.hideLoading()
    }

}
