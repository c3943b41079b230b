/*
 * Runs the TV app's main screen: a top menu of five buttons above one fragment frame that shows
 * Home, Search, My Shows, A–Z or Account, with a splash and a loading overlay laid over it.
 * Start-up is driven by LiveData observers. The first Loading state clears
 * initialNavigationPending, which lets the deferred navigateHome calls through and replays the
 * launch intent through handleIntent and handleDeepLink. Deep links are retried every 500 ms until
 * the splash is gone and the user has loaded, then routed to a menu screen or another activity. A
 * RefreshRunnable on the main-thread handler calls checkAuth on resume and every five minutes
 * after that, and onPause removes it. Device checks (a weekly SafetyNet attestation and
 * blockIfCompromised) can show a dialog whose button ends the process.
 */
package com.quavolor.hayu.tv.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider

import com.facebook.applinks.AppLinkData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.processphoenix.ProcessPhoenix
import com.swrve.sdk.SwrveSDK
import com.quavolor.hayu.R
import com.quavolor.hayu.data.appgrid.AppgridManager
import com.quavolor.hayu.data.mw.apimodel.PortabilityParams
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.extensions.matchesPathPattern
import com.quavolor.hayu.tv.GuidedStepActivity
import com.quavolor.hayu.tv.account.AccountFragment
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.az.AZFragment
import com.quavolor.hayu.tv.categories.CategoriesActivity
import com.quavolor.hayu.tv.home.HomeFragment
import com.quavolor.hayu.tv.leanback.FocusChangeHandler
import com.quavolor.hayu.tv.login.LoginActivity
import com.quavolor.hayu.tv.myshows.MyShowsFragment
import com.quavolor.hayu.tv.register.RegisterActivity
import com.quavolor.hayu.tv.search.SearchFragment
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import com.quavolor.hayu.tv.utils.HomeIntegration
import com.quavolor.hayu.tv.views.MenuTextView

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.system.exitProcess

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tv.accedo.widget.dotindicator.DotProgressBar

import unnamed.AdobeV2AnalyticsTracker
import unnamed.BackgroundScopes
import unnamed.BaseActivity
import unnamed.ContentScrollListener
import unnamed.DispatcherProvider
import unnamed.Disposable
import unnamed.ErrorDialog
import unnamed.EventLogger
import unnamed.LoadingCallback
import unnamed.Logs
import unnamed.MainUiModel
import unnamed.MenuFocusListener
import unnamed.ObserveUserUseCase
import unnamed.Outcome
import unnamed.Result2
import unnamed.SharedPreferencesManager
import unnamed.StringResourceProvider
import unnamed.SwrveTracker

/**
 * Implements the callbacks its fragments report to: ContentScrollListener fades the menu
 * background, LoadingCallback ends a load, Disposable brings the loader back and MenuFocusListener
 * returns focus to the menu. Each menu screen is shown by replacing the fragment in R.id.frame.
 * The button of the current fragment stays focusable, while the other buttons follow
 * activateMainMenu.
 */
class MainActivity : BaseActivity(), ContentScrollListener, LoadingCallback, Disposable, MenuFocusListener {

    /**
     * Created lazily on first use through viewModelFactory, so the injected factory must be set
     * before any code here touches viewModel.
     */
    private val viewModel: NewMainViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Dot animation inside loadingView; it starts when the loader fades in and stops when the
     * loader has faded out.
     */
    private var progressBar: DotProgressBar? = null

    /**
     * Main-thread handler for every delayed step here: refresh runs, deferred Home navigation,
     * deep-link retries and the Home fallback.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var defSharedPreferencesMan: SharedPreferencesManager

    /**
     * Supplies the country configuration LiveData observed in onCreate.
     */
    @Inject
    lateinit var applicationGlobalConfigProvider: EventLogger

    /**
     * Source of every user-visible string here, including the menu labels and dialog texts.
     */
    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    @Inject
    lateinit var appGridManager: AppgridManager

    /**
     * Receives the menu-click and app-open analytics events.
     */
    @Inject
    lateinit var swrveTracker: SwrveTracker

    /**
     * Read for the current UserState and the loading flag when deep links are routed.
     */
    @Inject
    lateinit var observeUserUseCase: ObserveUserUseCase

    /**
     * Given the deep link's entrytype as the analytics source type.
     */
    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker

    /**
     * Dialog opened by showErrorDialog; kept so that a later error replaces it and
     * dismissErrorDialog can close it.
     */
    private var currentDialog: ErrorDialog? = null

    /**
     * Splash overlay. Its visibility also serves as the start-up signal: deep links and the Home
     * fallback wait until it is GONE.
     */
    private var splashView: View? = null

    /**
     * The refresh run currently posted on uiHandler. Each run replaces this field with the next
     * one, so removeCallbacks on it stops the loop.
     */
    private var pendingRunnable: RefreshRunnable? = null

    /**
     * Data URI of the intent that created the activity; it is only logged.
     */
    private var launchUri : Uri? = null

    /**
     * True until the app initialisation state has been received; navigation is deferred meanwhile.
     */
    private var initialNavigationPending = true

    /**
     * Whether the user's country is known (not "ZZ").
     */
    private var countryAvailable: Boolean = false

    /**
     * Number of 500 ms deep-link retries so far; capped at 30 and reset once a link is routed.
     */
    private var retryCount = 0

    /**
     * Top menu buttons, bound in onCreate. Later code dereferences them with !!, so it relies on
     * the layout providing all five ids.
     */
    private var searchButton: MenuTextView? = null
    private var homeButton: MenuTextView? = null
    private var myShowsButton: MenuTextView? = null
    private var azButton: MenuTextView? = null
    private var accountButton: MenuTextView? = null

    /**
     * Frame that holds the fragments; its child-focus callback drives onChildFocusChanged.
     */
    private var contentLayout: BrowseFrameLayout? = null
    /**
     * Menu background, hidden and shown by onContentScrolled. Together with menuItemsView, its
     * next-focus-down id is pointed at the selected button.
     */
    private var menuBackgroundLayout: BrowseFrameLayout? = null
    private var menuItemsView: View? = null

    /**
     * Full-screen loading overlay, faded in by showLoader2 and faded out by hideLoader.
     */
    private var loadingView: View? = null

    /**
     * Source of the 24 random bytes at the start of each attestation nonce.
     */
    private val secureRandom: Random = SecureRandom()

    /**
     * Listeners kept as fields and attached to each attestation task. A success passes the JWS
     * result to the view model; a failure is only printed.
     */
    private val safetyNetSuccessListener =
        OnSuccessListener<SafetyNetApi.AttestationResponse> { response -> onSafetyNetResponse(response) }
    private val safetyNetFailureListener = OnFailureListener { e -> logException(e) }

    /**
     * Only results of the guided step, which Back on Home opens, are handled here. With RESULT_OK
     * the play-next sync runs on the IO dispatcher under NonCancellable, so cancelling its
     * coroutine does not stop it; finish() is passed in as its callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_FRAGMENT) {
            if (resultCode == RESULT_OK) {
                BackgroundScopes.launch {
                    withContext(DispatcherProvider.io() + NonCancellable) {
                        viewModel.syncPlayNext { finish() }
                    }
                }
            }
        }
    }

    /**
     * Home fragments are wired to this activity as they attach, so hero selection and content
     * scrolling reach it whether the fragment was created here or restored by the fragment
     * manager.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        if (fragment is HomeFragment) {
            fragment.heroSelectionListener = this
            fragment.setScrollListener(this)
        }
    }

    /**
     * Back never leaves the activity directly. On Home it opens the guided step for a result; on
     * any other screen it goes back to Home without forcing a rebuild.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame)
        if (currentFragment is HomeFragment) {
            openGuidedStep()
        } else {
            navigateHome(false)
        }
    }

    /**
     * The views are bound and the splash is shown before blockIfCompromised runs. A blocked device
     * therefore sees the splash under the dialog and gets no observers, no refresh and no
     * attestation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //bind splash
        splashView = findViewById(R.id.splash)

        intent?.action

        // Kept only for the deep-link logging in handleIntent.
        launchUri = intent?.data

        // Reset on every creation; navigateHome keeps deferring itself until onUserStateChanged
        // clears this flag.
        initialNavigationPending = true

        contentLayout = findViewById(R.id.content)

        /**
         * Setup top bar menu options
         */
        searchButton = findViewById(R.id.search_button)
        searchButton?.menuFocusListener = this
        // Below API 23 the search icon is passed to setTintedStartDrawable with the menu selector
        // drawable; from API 23 on, the button keeps what the layout gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val searchIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_search, null)
            if (searchIcon != null) {
                searchButton?.setTintedStartDrawable(searchIcon, R.drawable.bg_text_top_menu_selector)
            }
        }
        homeButton = findViewById(R.id.home_button)
        homeButton?.menuFocusListener = this
        myShowsButton = findViewById(R.id.myshows_button)
        myShowsButton?.menuFocusListener = this
        azButton = findViewById(R.id.az_button)
        azButton?.menuFocusListener = this
        accountButton = findViewById(R.id.myaccount_button)
        accountButton?.menuFocusListener = this

        menuBackgroundLayout = findViewById(R.id.menu_background)
        menuItemsView = findViewById(R.id.menu_items)

        // Written as true on every creation of this activity.
        defSharedPreferencesMan.putBoolean(SHOW_FIRST_PING_REQUIRED_DIALOG_KEY, true)

        loadingView = findViewById(R.id.loading)
        progressBar = loadingView?.findViewById(R.id.dot_progress)

        // The splash and its progress dots stay up until a screen finishes loading or the Home
        // fallback fires.
        showProcessingState()

        if (!blockIfCompromised()) {
            viewModel.getUiStateLiveData().observe(this) {
                Logs.debug(it.toString())
                handleUpdateState(it)
            }
            // The first Loading value from this LiveData runs the one-time start-up in
            // onUserStateChanged.
            viewModel.getAppgridState().observe(this) { state ->
                onUserStateChanged(state)
            }
            // Keeps countryAvailable current for the /register deep-link route.
            applicationGlobalConfigProvider.countryConfig().observe(this) { countryResource ->
                onCountryChanged(countryResource)
            }
            // The observer ignores the values; registering it keeps this LiveData active while the
            // activity is started.
            viewModel.billingEvents.observe(this) { }

            // Lets the view model receive this activity's lifecycle events.
            lifecycle.addObserver(viewModel)
            contentLayout?.setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
                override fun onRequestChildFocus(oldFocus: View?, newFocus: View?) {
                    this@MainActivity.onChildFocusChanged(oldFocus, newFocus)
                }

                // Returning false leaves focus search into the content to the default behaviour.
                override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                    return false
                }
            })

            // Jobs started once per creation: deferred app links, the home-screen work request and
            // the weekly attestation.
            initFacebookAppLinks()
            scheduleAppGridRefresh()
            requestSafetyNetAttestation()
            // Below API 26 Home is requested straight away. navigateHome defers itself until
            // start-up has run, so the navigation takes effect only after initialNavigationPending
            // is cleared.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                navigateHome(false)
            }
        }
    }

    /**
     * A new intent goes to the Cast media manager first. If Cast takes it before start-up has run,
     * it becomes the activity's intent and is left for onUserStateChanged, which passes
     * getIntent() to handleIntent. After start-up, a Cast intent or a launcher MAIN intent
     * restarts the refresh loop, and the intent then goes through handleIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!blockIfCompromised()) {
            try {
                val mediaManager = CastReceiverContext.getInstance().mediaManager
                val castHandled = mediaManager.onNewIntent(intent)
                // && binds tighter than ||, so the else-if test reads: castHandled, or ACTION_MAIN
                // together with the leanback launcher category.
                if (castHandled && initialNavigationPending) {
                    setIntent(intent)
                    return
                } else if (castHandled || Intent.ACTION_MAIN == intent.action
                        && intent.categories != null
                        && intent.categories.contains(Intent.CATEGORY_LEANBACK_LAUNCHER)) {
                    // Billing loading is cleared, the posted run is cancelled and a fresh one is
                    // posted with no delay. checkAuth therefore runs now, and the five-minute
                    // cycle restarts from this point.
                    viewModel.setBillingLoading(false)
                    pendingRunnable?.let { uiHandler.removeCallbacks(it) }
                    val runnable = RefreshRunnable(this)
                    pendingRunnable = runnable
                    uiHandler.postDelayed(runnable, 0L)
                }
            } catch (e: Exception) {
                // Errors from the Cast context are printed, and the intent is still passed to
                // handleIntent below.
                e.printStackTrace()
            }
            handleIntent(intent)
        }
    }

    override fun onPause() {
        // The refresh loop stops while another screen is on top, and onResume starts a new one.
        // Menu focus is also limited to the current screen's button.
        pendingRunnable?.let { uiHandler.removeCallbacks(it) }
        activateMainMenu(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A user state that changed while another screen was on top may have been replaced by a
        // later state before this screen saw it, so the menu is matched to the user state here.
        val fullMenu = hasFullMenu()
        if (!initialNavigationPending && fullMenu != (myShowsButton?.visibility == View.VISIBLE)) showFullMenu(fullMenu)

        // A run that never fired passes its pending flag to the new run, so a forced check
        // requested just before a pause is not lost.
        val wasManualPending = pendingRunnable?.pending ?: false
        pendingRunnable?.let { uiHandler.removeCallbacks(it) }
        pendingRunnable = RefreshRunnable(this)
        pendingRunnable?.pending = wasManualPending

        // When the intent carries the subscribed extra, this run gets the pending flag and
        // checkAuth(true) runs once. Later runs go back to false.
        if (intent?.getBooleanExtra("subscribed", false) == true) {
            pendingRunnable?.pending = true
        }

        pendingRunnable?.let { uiHandler.postDelayed(it, 0L) }

        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame)
        // Gives focus to the current fragment's content list, if it has a view with this id.
        currentFragment?.view?.findViewById<VerticalGridView>(R.id.container_list)?.requestFocus()

        // Each resume posts one more fallback, 20000 ms (20 s) later. It acts only if the splash
        // is still up at that point.
        uiHandler.postDelayed(HomeFallbackTask(this), 20000L)
    }

    /**
     * Start-up fallback. If the splash is still up 20 s after a resume, Home is opened and the
     * splash is faded out, unless the device is flagged as rooted; in that case the splash stays.
     * The task holds the activity until it runs.
     */
    class HomeFallbackTask(private val mainActivity: MainActivity) : Runnable {

        override fun run() {
            if (mainActivity.splashView == null || mainActivity.splashView?.visibility != View.GONE) {
                if ((mainActivity.application as HayuTvApp).isRooted) {
                    return
                }
                mainActivity.navigateHome(false)
                mainActivity.hideSplashScreen()
            }
        }
    }

    /**
     * One refresh tick. Each run calls checkAuth with its pending flag, then stores a fresh
     * RefreshRunnable, whose flag is false, and posts it 300000 ms (5 min) later. Example: a run
     * posted at time 0 with pending=true gives checkAuth(true) at 0, then checkAuth(false) at 5
     * min, 10 min and so on, until onPause removes the stored run.
     */
    class RefreshRunnable(private val mainActivity: MainActivity) : Runnable {

        /**
         * Passed to checkAuth. onResume or handleIntent sets it before the run fires.
         */
        var pending = false

        override fun run() {
            mainActivity.viewModel.checkAuth(pending)
            mainActivity.pendingRunnable = RefreshRunnable(mainActivity)
            mainActivity.uiHandler.postDelayed(mainActivity.pendingRunnable!!, 300000L)
        }
    }

    /**
     * Every start passes the current intent to the Cast media manager; failures are printed and
     * ignored.
     */
    override fun onStart() {
        super.onStart()
        try {
            CastReceiverContext.getInstance().mediaManager.onNewIntent(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every activity started from here hides the splash at once, without the fade. handleDeepLink
     * then treats the splash as complete.
     */
    override fun startActivity(intent: Intent?) {
        splashView?.visibility = View.GONE
        super.startActivity(intent)
    }

    /**
     * Runs on the main thread after an unpair. The menu is made focusable, and Home is rebuilt
     * even if it is already shown.
     */
    private fun onSignedOut() {
        activateMainMenu(true)
        navigateHome(true)
    }

    /**
     * Loading is the start-up trigger. On its first arrival the user data and both billing
     * libraries are set up, deferred navigation is released and the stored intent is replayed.
     * Later Loading values do nothing. Success and Failure both call hideTaskProgress.
     */
    private fun onUserStateChanged(currentState: Outcome?) {
        when (currentState) {
            Outcome.Idle -> {
                // Do nothing.
            }
            Outcome.Loading -> {
                if (initialNavigationPending) {
                    viewModel.processUserData()
                    viewModel.initBillingLib()
                    viewModel.initPlayStoreBillingLib()

                    // Must be cleared before showFullMenu and handleIntent, because navigateHome
                    // only acts once this flag is false.
                    initialNavigationPending = false
                    showFullMenu(hasFullMenu())
                    // With accessibility off, showFullMenu has just attached the focus listeners,
                    // so if Home gains focus here, Home is opened.
                    homeButton!!.requestFocus()
                    handleIntent(intent)
                }
            }
            is Outcome.Success -> {
                hideTaskProgress()
            }
            Outcome.Failure -> {
                hideTaskProgress()
            }
            else -> {
            }
        }
    }

    /**
     * Any country code other than ZZ counts as available, so /register links open registration
     * instead of login.
     */
    private fun onCountryChanged(countryResource: Result2.Success<PortabilityParams>) {
        countryAvailable = countryResource.data.countryCode != "ZZ"
    }

    /** My Shows and Account are in the menu for any user who is not logged out. */
    private fun hasFullMenu() = viewModel.getUserState() != UserState.LOGGED_OUT

    /**
     * Rebuilds the menu for a signed-out user (false) or a full user (true). The menu is made
     * non-focusable while it changes. Click listeners are set on all five buttons, and focus
     * listeners too when accessibility is off. A signed-out user on a non-Home screen is sent Home
     * by a click on Home 500 ms later. The method ends by making all buttons focusable.
     */
    private fun showFullMenu(includeAccount: Boolean) {
        activateMainMenu(false)

        if (includeAccount) {
            if (myShowsButton!!.visibility != View.VISIBLE) {
                myShowsButton!!.visibility = View.VISIBLE
            }

            if (accountButton!!.visibility != View.VISIBLE) {
                accountButton!!.visibility = View.VISIBLE
            }
        } else {
            if (myShowsButton!!.visibility != View.GONE) {
                myShowsButton!!.visibility = View.GONE
            }

            if (accountButton!!.visibility != View.GONE) {
                accountButton!!.visibility = View.GONE
            }
        }

        homeButton!!.setOnClickListener { navigateHome(false) }
        searchButton!!.setOnClickListener{ showSearch() }
        myShowsButton!!.setOnClickListener{ showMyShows() }
        azButton!!.setOnClickListener{ showAzScreen() }
        accountButton!!.setOnClickListener{ showAccount() }

        // With accessibility on, moving focus across the menu only highlights buttons; the screen
        // changes on a click alone.
        if (!(HayuTvApp.isAccessibilityEnabled())) {
            attachMenuFocusListeners()
        }

        // Labels are upper-cased with the device's default locale.
        @Suppress("SpellCheckingInspection")
        homeButton!!.text = stringResourceProvider.getString(R.string.menuHome).uppercase(Locale.getDefault())

        @Suppress("SpellCheckingInspection")
        myShowsButton!!.text = stringResourceProvider.getString(R.string.bottomBarMyShow).uppercase(Locale.getDefault())

        accountButton!!.text = stringResourceProvider.getString(R.string.bottomBarMyAccount).uppercase(Locale.getDefault())

        @Suppress("SpellCheckingInspection")
        azButton!!.text = stringResourceProvider.getString(R.string.menuAz).uppercase(Locale.getDefault())

        // A signed-out user may still be on My Shows or Account, which their menu no longer shows;
        // clicking Home takes them back. Example: a user who signs out while on Account lands on
        // Home 500 ms later.
        if (!includeAccount && supportFragmentManager.findFragmentById(R.id.frame) !is HomeFragment) {
            val textView = homeButton
            if (textView != null) {
                textView.postDelayed({ clickMenuView(textView) }, 500L)
            }
        }

        activateMainMenu(true)
    }

    /**
     * With these listeners, focus alone switches screens: moving along the menu with the D-pad
     * opens each screen as its button gains focus. Home skips one focus gain while
     * suppressMenuFocus is set, and clears the flag itself.
     */
    private fun attachMenuFocusListeners() {
        Logs.debug("setNonAccessibleMenuFocus")
        homeButton!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (suppressMenuFocus) {
                    suppressMenuFocus = false
                    return@setOnFocusChangeListener
                }

                navigateHome(false)
            }
        }

        myShowsButton!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showMyShows()
            }
        }

        azButton!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showAzScreen()
            }
        }

        searchButton!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showSearch()
            }
        }

        accountButton!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showAccount()
            }
        }
    }

    /**
     * Puts focus on the button of the screen in R.id.frame, or on Home for any other fragment,
     * then makes every button focusable.
     */
    override fun focusMainMenu() {
        if (supportFragmentManager.findFragmentById(R.id.frame) is HomeFragment) {
            if (homeButton?.isFocused == false) {
                homeButton?.requestFocus()
            }
        } else if (supportFragmentManager.findFragmentById(R.id.frame) is AZFragment) {
            if (azButton?.isFocused == false) {
                azButton?.requestFocus()
            }
        } else if (supportFragmentManager.findFragmentById(R.id.frame) is SearchFragment) {
            if (searchButton?.isFocused == false) {
                searchButton?.requestFocus()
            }
        } else if (supportFragmentManager.findFragmentById(R.id.frame) is MyShowsFragment) {
            if (myShowsButton?.isFocused == false) {
                myShowsButton?.requestFocus()
            }
        } else if (supportFragmentManager.findFragmentById(R.id.frame) is AccountFragment) {
            if (accountButton?.isFocused == false) {
                accountButton?.requestFocus()
            }
        } else {
            if (homeButton?.isFocused == false) {
                homeButton?.requestFocus()
            }
        }
        activateMainMenu(true)
    }

    /**
     * The current fragment is told when focus leaves the top_bar_menu view or lands on the A–Z
     * quick letter view, provided it implements FocusChangeHandler.
     */
    fun onChildFocusChanged(oldFocus: View?, newFocus: View?) {
        if (oldFocus?.id == R.id.top_bar_menu || newFocus?.id == R.id.az_quick_letter) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.frame)
            if (currentFragment is FocusChangeHandler) {
                currentFragment.onMainMenuFocused()
            }
        }
    }

    /**
     * The current screen's button is always focusable; the other four follow isActive. The Home
     * branch covers any fragment not listed, and also an empty frame. Example: on A–Z with false,
     * only the A–Z button can take focus, so D-pad up from the content can reach only that button.
     */
    private fun activateMainMenu(isActive: Boolean) {
        Logs.debug("activateMainMenu: $isActive")
        if (supportFragmentManager.findFragmentById(R.id.frame) is AZFragment) {
            homeButton?.isFocusable = isActive
            azButton?.isFocusable = true
            searchButton?.isFocusable = isActive
            myShowsButton?.isFocusable = isActive
            accountButton?.isFocusable = isActive
        } else if (supportFragmentManager.findFragmentById(R.id.frame) is SearchFragment) {
            homeButton?.isFocusable = isActive
            azButton?.isFocusable = isActive
            searchButton?.isFocusable = true
            myShowsButton?.isFocusable = isActive
            accountButton?.isFocusable = isActive
        } else if (supportFragmentManager.findFragmentById(R.id.frame) is MyShowsFragment) {
            homeButton?.isFocusable = isActive
            azButton?.isFocusable = isActive
            searchButton?.isFocusable = isActive
            myShowsButton?.isFocusable = true
            accountButton?.isFocusable = isActive
        } else if (supportFragmentManager.findFragmentById(R.id.frame) is AccountFragment) {
            homeButton?.isFocusable = isActive
            azButton?.isFocusable = isActive
            searchButton?.isFocusable = isActive
            myShowsButton?.isFocusable = isActive
            accountButton?.isFocusable = true
        } else {
            homeButton?.isFocusable = true
            azButton?.isFocusable = isActive
            searchButton?.isFocusable = isActive
            myShowsButton?.isFocusable = isActive
            accountButton?.isFocusable = isActive
        }
    }

    /**
     * Maps view-model UI events to actions: a process restart, a gateway-timeout dialog, a menu
     * rebuild after login, sign-out, an unpair error, or a failed attestation.
     */
    private fun handleUpdateState(event: MainUiModel) {
        Logs.debug("update: $event")
        when (event) {
            is MainUiModel.Restart -> {
                restartApp()
            }
            is MainUiModel.GatewayTimeout -> {
                // A gateway timeout shows a dialog that Back cannot cancel, carrying the code
                // E0000_0000_0429.
                val dialog =
                    ErrorDialog(this,
                        stringResourceProvider.getString(R.string.fullScreenDialogTittle),
                        stringResourceProvider.getString(R.string.E0000_0000_0429),
                        stringResourceProvider.getString(R.string.closeButton),
                        errorCode = "E0000_0000_0429",
                        primaryListener = View.OnClickListener { dismissErrorDialog() })
                dialog.setCancelable(false)
                dialog.show()
            }
            is MainUiModel.LoggedIn -> {
                Logs.debug("ShowFullMenu " + event.fullMenu)
                val includeAccount = event.fullMenu
                showFullMenu(includeAccount)
            }
            is MainUiModel.Unpaired -> {
                Logs.debug("Signed-Out")
                // onSignedOut is posted instead of called directly, so it runs after this observer
                // returns.
                uiHandler.post { onSignedOut() }
                HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.singOutComplete))
            }
            is MainUiModel.UnpairFailed -> {
                Logs.error("Sign-Out Error")
                Logs.exception(event.error)
                // The loader shown for the sign-out request is hidden before the error dialog
                // appears.
                hideLoader()
                showErrorDialog(event.error)
            }
            is MainUiModel.Attestation -> {
                // A failed attestation flags the application as rooted, which makes
                // hideSplashScreen and HomeFallbackTask return early. The splash is then put back,
                // and a dialog is shown whose button ends the process.
                if (!event.passed) {
                    (application as HayuTvApp).isRooted = true
                    showProcessingState()
                    if (application is HayuTvApp) {
                        if ((application as HayuTvApp).isRooted) {
                            Logs.debug("Activity root check: " + (application as HayuTvApp).isRooted)
                            val errorTitle = stringResourceProvider.getString(R.string.jailbreakRestrictionTitle)
                            val errorMessage = stringResourceProvider.getString(R.string.jailbreakRestrictionMessage)
                            val closeButton = stringResourceProvider.getString(R.string.okButton)
                            val dialog = ErrorDialog(
                                this, errorTitle, errorMessage,
                                closeButton, errorCode = "DEVICE_ATTESTATION_FAILED",
                                primaryListener = View.OnClickListener { exitApp() })
                            dialog.show()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun dismissErrorDialog() {
        currentDialog?.dismiss()
    }

    /**
     * Prepares an incoming intent before routing. An external link gets entrytype=external unless
     * it already has an entrytype, and a subscribed intent forces an immediate auth check and goes
     * Home. Intents with no data, or already marked handled, stop there. The rest go through
     * Swrve's deep-link handling and are routed by handleDeepLink.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null && shouldHandleDeepLink(intent)) {

            if (intent.data != null) {
                // A catalogue-entry marker sets a flag that the episode route reads. Nothing here
                // clears it, so it stays set for the rest of this activity's life.
                if (java.lang.String.valueOf(intent.data).contains("entrytype=amazoncatalogue")) {
                    amazonCatalogueEntry = true
                }
                // Example: a data URI with ?id=5 becomes ?id=5&entrytype=external; one that
                // already carries entrytype is left as it is.
                intent.data = appendQueryParameter(intent.data!!, "entrytype", "external")
            }
        }

        try {
            Logs.tag("DeepLinkTo").debug(launchUri?.toString())
            Logs.tag("DeepLinkTo").debug(java.lang.String.valueOf(intent))
            Logs.tag("DeepLinkTo").debug("Action: " + intent?.action)
            Logs.tag("DeepLinkTo").debug("Referrer: " + intent?.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER))
            // Failures while logging are ignored.
            Logs.tag("DeepLinkTo").debug("Internal: " + intent?.getBooleanExtra("internal_link", false))
        } catch (ex: Exception) {
        }

        // The same restart of the refresh loop as in onNewIntent, but with pending=true, so the
        // first check is checkAuth(true).
        if (intent != null && intent.getBooleanExtra("subscribed", false)) {
            viewModel.setBillingLoading(false)
            pendingRunnable?.let { uiHandler.removeCallbacks(it) }
            val runnable = RefreshRunnable(this)
            runnable.pending = true
            uiHandler.postDelayed(runnable, 0L)
            pendingRunnable = runnable
            navigateHome(false)
        }
        // handleDeepLink sets the handled extra, so an intent that was already routed is skipped
        // when it is passed in again.
        if (intent == null || intent.data == null || intent.getBooleanExtra("handled", false)) {
            return
        }

        try {
            Logs.debug(launchUri?.toString())
        } catch (ex: java.lang.Exception) {

        }
        // While the Swrve SDK is running, the app-link data of this activity's intent is handed to
        // it.
        if (SwrveSDK.isStarted()) {
            val appLinkData = AppLinkData.createFromActivity(this)
            if (appLinkData != null) {
                SwrveSDK.handleDeeplink(appLinkData.argumentBundle)
            }
        }

        intent.action
        // Custom-scheme links are rewritten to the web form before routing, so both forms go
        // through the same path patterns.
        if (intent.data?.toString()!!.length > 0) {
            if (intent.data?.toString()!!.startsWith("streamco://streamco.example")) {
                intent.data = Uri.parse(intent.data?.toString()!!.replace("streamco://streamco.example", "https://www.streamco.example/"))
            } else if (intent.data?.toString()!!.startsWith("streamco://")) {
                intent.data = Uri.parse(intent.data?.toString()!!.replace("streamco://", "https://www.streamco.example/"))
            }

            // The sendHook extra is forwarded to the view model before routing.
            if (intent.getBooleanExtra("sendHook", false)) {
                viewModel.setSendHook(true)
            }
            handleDeepLink(intent)
        }
    }

    /**
     * An http link is always handled. Any other URI, including https or no data at all, is handled
     * only when internal_link is not true. Example: https with internal_link=true gives false, so
     * no entrytype is added.
     */
    private fun shouldHandleDeepLink(intent: Intent): Boolean {
        Logs.tag("DeepLinkTo").debug("Verify: " + intent.data)
        val scheme = intent.data?.scheme
        if ("http" == scheme) {
            return true
        }
        val intentFlag = intent.getBooleanExtra("internal_link", false)
        return !intentFlag
    }

    /**
     * Routes a link once start-up is visible. While the splash is shown or the user is still
     * loading, it re-posts itself every 500 ms, up to 30 times (about 15 s), and then routes
     * anyway. An entrytype query parameter goes to analytics and marks the entry as a shortcut for
     * show screens. Matching is by path, with the more specific show patterns first; an unmatched
     * path goes Home.
     */
    private fun handleDeepLink(intent: Intent) {
        val intentUri = intent.data
        if (intentUri != null) {
            val splashCompleted = splashView?.visibility == View.GONE
            if ((!splashCompleted || observeUserUseCase.isLoading())
                && retryCount < 30) {
                // The retry returns early, so the handled extra stays unset and entrytype stays on
                // the URI for the next try.
                uiHandler.postDelayed({ this.retryDeepLink(intent) }, 500L)
                return
            } else {
                retryCount = 0
            }

            var convergedEntrancePoint = false
            // Example: a /show/episode/42 link with entrytype=watchnext sets the source type to
            // watchnext, sets convergedEntrancePoint, and later adds ForcePlay to the show intent.
            val entryType = intentUri.getQueryParameter("entrytype")
            entryType?.let {
                Logs.tag("CastConnect").debug("Using entry type: $entryType")
                adobeV2AnalyticsTracker.setSourceType(entryType)
                swrveTracker.trackOpen(entryType)
                convergedEntrancePoint = true
            }
            intent.putExtra("handled", true)
            // Focus leaves the content for the Home button (its one-shot flag keeps Home from opening), so that
            // none falls to the menu's Search button when the content is replaced
            focusHomeButtonQuietly()

            if (intentUri.matchesPathPattern("/home")) {
                navigateHome(false)
            // A guest's My Shows and Account links go Home, as the guest's menu has neither
            } else if (intentUri.matchesPathPattern("/myshows") && hasFullMenu()) {
                showMyShows()
            } else if (intentUri.matchesPathPattern("/account") && hasFullMenu()) {
                showAccount()
            } else if (intentUri.matchesPathPattern("/search/.*")) {
                // The last path segment becomes the query, e.g. drama for /search/drama; a missing
                // segment gives an empty query.
                val query = intent.data?.lastPathSegment ?: ""
                showSearch(query)
            } else if (intentUri.matchesPathPattern("/showsaz")) {
                showAzScreen()
            } else if (intentUri.matchesPathPattern("/signout")) {
                Logs.debug("Request to sign-out")
                showLoader2()
                // The result arrives as the Unpaired or UnpairFailed event in handleUpdateState.
                viewModel.unpairAndLogOut()
            } else if (intentUri.matchesPathPattern("/login") || intentUri.matchesPathPattern("/page/pairing")) {
                openLogin()
            } else if (intentUri.matchesPathPattern("/subscribe") || intentUri.matchesPathPattern("/subscription")) {
                openRegister()
            } else if (intentUri.matchesPathPattern("/register") || intentUri.matchesPathPattern("/signup")) {
                // Registration needs a known country; with ZZ the login screen opens instead.
                if (countryAvailable) {
                    openRegister()
                } else {
                    openLogin()
                }
            } else if (intentUri.matchesPathPattern("/categories/.*")) {
                val searchName = intent.data?.lastPathSegment ?: ""
                // An empty category name opens nothing and leaves the current screen in place.
                if (searchName.length > 0) {
                    val categoryIntent = Intent(this, CategoriesActivity::class.java)
                    categoryIntent.putExtra("ContentId", searchName)
                    categoryIntent.putExtra("ContentTitle", "Categories")
                    startActivity(categoryIntent)
                }
            } else if (intentUri.matchesPathPattern("/show/season/.*")) {
                // Season, episode and plain show links all open ShowDetailsActivity, using the
                // last path segment as the id and the activity title as ContentTitle; only the
                // content type and the extras differ.
                val showId = intentUri.lastPathSegment
                val showIntent = Intent(this, ShowDetailsActivity::class.java)
                showIntent.putExtra("ContentId", showId)
                showIntent.putExtra("ContentTitle", title)
                showIntent.putExtra("ContentType", DataContentType.SEASON)
                showIntent.putExtra("SHORTCUT", convergedEntrancePoint)
                startActivity(showIntent)
            } else if (intentUri.matchesPathPattern("/show/episode/.*")) {
                val showId = intentUri.lastPathSegment
                val showIntent = Intent(this, ShowDetailsActivity::class.java)
                showIntent.putExtra("ContentId", showId)
                showIntent.putExtra("ContentTitle", title)
                showIntent.putExtra("ContentType", DataContentType.EPISODE)

                // The presence of cast is enough, whatever its value, to mark the opening as
                // casting.
                val cast = intentUri.getQueryParameter("cast")
                cast?.let {
                    Logs.tag("CastConnect").debug("Has casting query param")
                    showIntent.putExtra("Casting", true)
                }

                val entrypoint = intentUri.getQueryParameter("entrytype")
                entrypoint?.let {
                    Logs.tag("CastConnect").debug("Has entrytype query param")
                    when(entrypoint) {
                        "watchnext" -> showIntent.putExtra("ForcePlay", true)
                    }
                }

                // For a catalogue entry, only a subscriber plays straight away; a signed-out user
                // goes to login and any other state goes to registration. The early return skips
                // the entrytype removal at the end of the method.
                if (amazonCatalogueEntry) {
                    if (observeUserUseCase.currentState() == UserState.WITH_SUBSCRIPTION) {
                        showIntent.putExtra("ForcePlay", true)
                        showIntent.putExtra("SHORTCUT", convergedEntrancePoint)
                        startActivity(showIntent)
                    } else {
                        if (observeUserUseCase.currentState() == UserState.LOGGED_OUT) {
                            openLogin()
                        } else {
                            openRegister()
                        }
                    }
                    return
                }

                showIntent.putExtra("SHORTCUT", convergedEntrancePoint)
                startActivity(showIntent)
            } else if (intentUri.matchesPathPattern("/show/.*")) {
                val showId = intentUri.lastPathSegment
                val showIntent = Intent(this, ShowDetailsActivity::class.java)
                showIntent.putExtra("ContentId", showId)
                showIntent.putExtra("ContentTitle", title)
                showIntent.putExtra("ContentType", DataContentType.SHOW)
                showIntent.putExtra("SHORTCUT", convergedEntrancePoint)
                observeUserUseCase.currentState()
                startActivity(showIntent)

            } else {
                navigateHome(false)
            }
        }
        // Removes entrytype from the intent's data and keeps all other parameters.
        intent.data = removeQueryParameter(intent.data!!, "entrytype")
    }

    /**
     * While start-up is pending, the call re-posts itself every 500 ms with the same forced value.
     * Otherwise Home is marked as selected. If not forced, an existing HomeFragment only has its
     * content ensured and the loader hidden. A forced call, or a call from any other screen,
     * replaces the frame with a new HomeFragment; once state is saved the commit is skipped, so
     * that transaction is dropped.
     */
    private fun navigateHome(forced: Boolean = false) {
        Logs.debug("Navigate to Home (forced: $forced)")
        if (initialNavigationPending) {
            uiHandler.postDelayed({ this.navigateHomeFromHandler(forced) }, 500L)
            return
        }
        swrveTracker.trackHomeMenuClick()
        searchButton!!.isSelected = false
        homeButton!!.isSelected = true
        myShowsButton!!.isSelected = false
        azButton!!.isSelected = false
        accountButton!!.isSelected = false

        // Away from Search, the search button shows only its icon: no text and no drawable
        // padding.
        searchButton!!.setText("")
        searchButton!!.compoundDrawablePadding = 0

        // The next-focus-down id of both menu containers points at the selected button.
        menuItemsView?.setNextFocusDownId(homeButton!!.id)
        menuBackgroundLayout?.setNextFocusDownId(homeButton!!.id)

        if (!supportFragmentManager.isDestroyed) {
            Logs.debug("We have a fragmentManager so lets go home")
            val currentFragment = supportFragmentManager.findFragmentById(R.id.frame)
            Logs.debug("Current fragment is: " + currentFragment?.javaClass?.canonicalName)
            if (!forced && supportFragmentManager.findFragmentById(R.id.frame) is HomeFragment) {
                (supportFragmentManager.findFragmentById(R.id.frame) as HomeFragment).ensureContentLoaded()
                hideLoader()
                // This early return also skips requestHomeFocus.
                return
            } else {
                showLoader2()
                try {
                    val transaction = supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.frame, HomeFragment().apply { setCarouselListener(this@MainActivity) }, "HomeFragment")
                    if (!supportFragmentManager.isStateSaved) {
                        transaction.commit()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        } else {
            Logs.debug("No Fragment manager")
        }
        requestHomeFocus()
    }

    private fun navigateHomeFromHandler(forced: Boolean) {
        navigateHome(forced)
    }

    /**
     * Rebuilds the query without one parameter. queryParameterNames is a set and getQueryParameter
     * returns the first value, so a repeated name keeps one value: ?a=1&a=2&entrytype=x gives
     * ?a=1.
     */
    private fun removeQueryParameter(uri: Uri, parameter: String): Uri {
        val params = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        for (param in params) {
            if (param != parameter) {
                newUri.appendQueryParameter(param, uri.getQueryParameter(param))
            }
        }
        return newUri.build()
    }

    /**
     * Adds a parameter at the end unless the name is already present, in which case the URI is
     * returned unchanged. The query is rebuilt the same way as in removeQueryParameter, so a
     * repeated name keeps only its first value.
     */
    private fun appendQueryParameter(uri: Uri, parameter: String, value: String): Uri {
        val params = uri.queryParameterNames
        if (params.contains(parameter)) {
            return uri
        }
        val newUri = uri.buildUpon().clearQuery()
        if (!params.contains(parameter)) {
            params.forEach {
                newUri.appendQueryParameter(it, uri.getQueryParameter(it))
            }
            newUri.appendQueryParameter(parameter, value)
        }
        return newUri.build()
    }

    private fun openRegister() {
        val register = Intent(this, RegisterActivity::class.java)
        startActivity(register)
    }

    private fun openLogin() {
        val login = Intent(this, LoginActivity::class.java)
        startActivity(login)
    }

    /**
     * Counts this retry before trying again; handleDeepLink stops retrying once the count reaches
     * 30.
     */
    private fun retryDeepLink(intent: Intent) {
        retryCount++
        handleDeepLink(intent)
    }

    /**
     * Posted to the button, so focus is requested on a later main-thread pass after the current
     * navigation step has returned.
     */
    private fun requestHomeFocus() {
        val home = homeButton
        if (home != null) {
            home.post{ requestFocusOn(home) }
        }
    }

    private fun requestAccountFocus() {
        accountButton!!.requestFocus()
    }

    private fun requestFocusOn(view: View) {
        view.requestFocus()
    }

    /**
     * When Search is already shown, the query goes to the existing fragment and nothing else
     * changes. Otherwise a new SearchFragment gets the query, this activity as its loading
     * callback and the search button as its root view. The search button shows its label with
     * medium padding only while Search is selected.
     */
    private fun showSearch(initialQuery: String = "", query: String = "") {
        if ((supportFragmentManager.findFragmentById(R.id.frame) is SearchFragment)) {
            (supportFragmentManager.findFragmentById(R.id.frame) as SearchFragment).performSearch(initialQuery)
            return
        }

        swrveTracker.trackSearchMenuClick()
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.frame,
                (SearchFragment().apply {
                    loadingCallback = this@MainActivity
                    this.initialQuery = initialQuery
                    rootView = this@MainActivity.searchButton
                }),
                SearchFragment::class.java.simpleName)
        if (!supportFragmentManager.isStateSaved) {
            transaction.commit()
        }

        searchButton!!.isSelected = true
        homeButton!!.isSelected = false
        myShowsButton!!.isSelected = false
        azButton!!.isSelected = false
        accountButton!!.isSelected = false

        @Suppress("SpellCheckingInspection")
        searchButton!!.text =
            stringResourceProvider.getString(R.string.bottomBarSearch).uppercase(Locale.getDefault())
        searchButton!!.compoundDrawablePadding = resources.getDimension(R.dimen.value_medium).toInt()

        menuItemsView?.setNextFocusDownId(searchButton!!.id)
        menuBackgroundLayout?.setNextFocusDownId(searchButton!!.id)
    }

    /**
     * Selecting My Shows again does nothing. Otherwise the loader is shown until the fragment
     * reports through LoadingCallback, the frame is replaced and the button is marked as selected.
     */
    private fun showMyShows() {
        if (supportFragmentManager.findFragmentById(R.id.frame) is MyShowsFragment) {
            return
        }
        swrveTracker.trackMyShowsMenuClick()
        showLoader2()
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.frame,
                (MyShowsFragment().apply {
                    menuController = this@MainActivity
                    railLoadingListener = this@MainActivity
                }),
                MyShowsFragment::class.java.simpleName)
        if (!supportFragmentManager.isStateSaved) {
            transaction.commit()
        }

        searchButton!!.isSelected = false
        homeButton!!.isSelected = false
        myShowsButton!!.isSelected = true
        azButton!!.isSelected = false
        accountButton!!.isSelected = false

        searchButton!!.text = ""
        searchButton!!.compoundDrawablePadding = 0

        menuItemsView?.setNextFocusDownId(myShowsButton!!.id)
        menuBackgroundLayout?.setNextFocusDownId(myShowsButton!!.id)
    }

    /**
     * Unlike the other screens, Account hides the splash itself and requests focus on its button
     * twice: once now and once after a post. If the Account button is not focusable, the menu is
     * made focusable first.
     */
    private fun showAccount() {
        if (supportFragmentManager.findFragmentById(R.id.frame) is AccountFragment) {
            return
        }
        swrveTracker.trackMyAccountMenuClick()
        showLoader2()

        if (!accountButton!!.isFocusable) {
            activateMainMenu(true)
        }

        searchButton!!.isSelected = false
        homeButton!!.isSelected = false
        myShowsButton!!.isSelected = false
        azButton!!.isSelected = false
        accountButton!!.isSelected = true
        accountButton!!.requestFocus()

        searchButton!!.text = ""
        searchButton!!.compoundDrawablePadding = 0

        menuItemsView?.setNextFocusDownId(accountButton!!.id)
        menuBackgroundLayout?.setNextFocusDownId(accountButton!!.id)

        val accountFragment = AccountFragment()
        accountFragment.scrollCallback = this
        accountFragment.progressListener = this
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.frame, accountFragment,
                AccountFragment::class.java.simpleName)
        if (!supportFragmentManager.isStateSaved) {
            transaction.commit()
        }
        hideSplashScreen()
        accountButton!!.post{ requestAccountFocus() }
    }

    /**
     * Follows the same pattern as My Shows, but sends no analytics event.
     */
    private fun showAzScreen() {
        if (supportFragmentManager.findFragmentById(R.id.frame) is AZFragment) {
            return
        }
        showLoader2()
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.frame,
                (AZFragment().apply {
                    setMainMenuListener(this@MainActivity)
                    setLoadingListener(this@MainActivity)
                }),
                AZFragment::class.java.simpleName)
        if (!supportFragmentManager.isStateSaved) {
            transaction.commit()
        }

        searchButton!!.isSelected = false
        homeButton!!.isSelected = false
        myShowsButton!!.isSelected = false
        azButton!!.isSelected = true
        accountButton!!.isSelected = false

        searchButton!!.text = ""
        searchButton!!.compoundDrawablePadding = 0

        menuItemsView?.setNextFocusDownId(azButton!!.id)
        menuBackgroundLayout?.setNextFocusDownId(azButton!!.id)
    }

    /**
     * Common end of every screen load reported through LoadingCallback; the success value is not
     * used. After 100 ms the splash and loader are hidden and all menu buttons become focusable
     * again.
     */
    override fun onLoadingComplete(success: Boolean) {
        uiHandler.postDelayed({ refreshMenuAfterLoad() }, 100L)
    }

    private fun refreshMenuAfterLoad() {
        hideSplashScreen()
        hideLoader()
        activateMainMenu(true)
    }

    /**
     * The loader comes back when a fragment disposes of its content.
     */
    override fun dispose() {
        showLoader2()
    }

    /**
     * When the content scrolls so the menu area is not visible (visible=false), the menu
     * background fades out over 400 ms and is then removed from layout. When it becomes visible
     * again, the background fades in over 80 ms if showOverlay is set, or appears at once
     * otherwise. Each branch acts only when the visibility actually has to change.
     */
    override fun onContentScrolled(visible: Boolean, showOverlay: Boolean) {
        if (!visible && menuBackgroundLayout?.visibility == View.VISIBLE) {
            val overlayLayout = menuBackgroundLayout ?: return
            overlayLayout.clearAnimation()
            overlayLayout.animate().alpha(0.0f).setDuration(400L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        menuBackgroundLayout?.visibility = View.GONE
                    }
                })
            return
        }
        if (visible && menuBackgroundLayout?.visibility != View.VISIBLE) {
            val overlay = menuBackgroundLayout
            if (overlay != null) {
                overlay.clearAnimation()
                if (showOverlay) {
                    overlay.animate().alpha(1.0f).setDuration(80L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                menuBackgroundLayout?.visibility = View.VISIBLE
                            }
                        })
                } else {
                    menuBackgroundLayout?.alpha = 1.0f
                    menuBackgroundLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Keeps the splash shown but hides its task progress dots.
     */
    private fun hideTaskProgress() {
        showProcessingState()
        splashView!!.findViewById<View>(R.id.taskPrgressBar)?.visibility = View.INVISIBLE
    }

    /**
     * A deferred app link found by the Facebook SDK is passed on to Swrve.
     */
    private fun initFacebookAppLinks() {
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            if (appLinkData != null) {
                SwrveSDK.handleDeferredDeeplink(appLinkData.argumentBundle)
            }
        }
    }

    /**
     * Only from API 23 on; older devices get no HomeIntegration work request.
     */
    private fun scheduleAppGridRefresh() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HomeIntegration.createWorkRequest(applicationContext, false, 0L, TimeUnit.MINUTES)
        }
    }

    /**
     * At most one request is sent per seven days. The time is saved when the request is sent, so a
     * request that fails still waits a week. Without Play Services nothing is sent, and
     * Crashlytics records that fact.
     */
    private fun requestSafetyNetAttestation() {
        if (isSafetyNetCheckDue()) {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    applicationContext
                ) == ConnectionResult.SUCCESS
            ) {
                FirebaseCrashlytics.getInstance().setCustomKey("play_services", "version " + GoogleApiAvailability.getInstance().getClientVersion(applicationContext))

                // The text part of the nonce: a fixed 11-character prefix followed by the current
                // time in milliseconds.
                val nonceData = "Streamco2: " + System.currentTimeMillis()
                val nonce = buildAttestationNonce(nonceData)
                if (nonce != null) {
                    Logs.debug("Sending SafetyNet request")
                    val client = SafetyNet.getClient(this)
                    val task = client.attest(nonce, resources.getString(R.string.google_api_key))
                    task.addOnSuccessListener(safetyNetSuccessListener)
                        .addOnFailureListener(safetyNetFailureListener)
                    defSharedPreferencesMan.putLong("safety_net", Date().time)
                }
            } else {
                FirebaseCrashlytics.getInstance().setCustomKey("play_services", "not available")
            }
        }
    }

    // 24 random bytes followed by the given text
    private fun buildAttestationNonce(data: String): ByteArray? {
        // toByteArray uses UTF-8, so with a 13-digit millisecond time the nonce is 24 + 11 + 13 =
        // 48 bytes.
        val byteStream = ByteArrayOutputStream()
        val randomBytes = ByteArray(24)
        secureRandom.nextBytes(randomBytes)
        try {
            byteStream.write(randomBytes)
            byteStream.write(data.toByteArray())
        } catch (e: IOException) {
            return null
        }
        return byteStream.toByteArray()
    }

    private fun onSafetyNetResponse(response: SafetyNetApi.AttestationResponse) {
        val jwsResult = response.jwsResult
        viewModel.checkAttestation(jwsResult)
    }

    private fun logException(e: Exception) {
        e.printStackTrace()
    }

    /**
     * A check is due when the last saved request is more than seven days old; the default of 0
     * makes the first run due. Example: a request saved eight days ago is older than now minus
     * seven days, so another one is sent.
     */
    private fun isSafetyNetCheckDue(): Boolean {
        val timestamp = defSharedPreferencesMan.get("safety_net", 0L)
        val week = Calendar.getInstance()
        week.add(Calendar.DAY_OF_YEAR, -7)
        return timestamp < week.time.time
    }

    /**
     * Does nothing unless the loader is visible. The menu background is brought back first. Then,
     * 600 ms later, the loader fades out over 400 ms, is removed from layout and its dots stop.
     */
    private fun hideLoader() {
        if (loadingView?.visibility != View.VISIBLE) return
        menuBackgroundLayout?.clearAnimation()
        if (menuBackgroundLayout?.visibility != View.VISIBLE) {
            onContentScrolled(true)
        }
        loadingView?.postDelayed({ fadeOutLoader() }, 600L)
    }

    private fun fadeOutLoader() {
        loadingView?.let { loader ->
            loader.clearAnimation()
            loader.animate().alpha(0.0f).setDuration(400L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    loader.visibility = View.GONE
                    progressBar?.stopAnimation()
                }
            })
        }
    }

    /**
     * Posted to the loader view, so the fade-in happens on a later main-thread pass; the dots
     * start at once and the loader fades in over 80 ms.
     */
    private fun showLoader2() {
        Logs.debug("showLoader()")
        loadingView?.post{ showLoaderAnimated() }
    }

    private fun showLoaderAnimated() {
        loadingView?.let { loader ->
            loader.clearAnimation()
            progressBar?.startAnimation()
            loader.animate().alpha(1.0f).setDuration(80L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    loader.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * The restart waits 100 ms after queuing the toast; ProcessPhoenix then relaunches the app in
     * a new process.
     */
    private fun restartApp() {
        Toast.makeText(this, "streamco needs to restart. Please hold-on...", Toast.LENGTH_LONG).show()

        Handler(Looper.getMainLooper()).postDelayed({ restartProcess() }, 100L)
    }

    private fun restartProcess() {
        ProcessPhoenix.triggerRebirth(this)
    }

    /**
     * Returns early when the splash is already gone or the device is flagged as rooted, so the
     * attestation dialog stays over the splash. After the 500 ms fade, focus goes to Home's
     * content list, or quietly to the Home button on any other screen.
     */
    private fun hideSplashScreen() {
        if (splashView?.visibility == View.GONE) {
            return
        }
        if ((application as HayuTvApp).isRooted) {
            return
        }
        splashView?.animate()?.alpha(0.0f)?.setDuration(500L)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    splashView?.visibility = View.GONE
                    if (supportFragmentManager.findFragmentById(R.id.frame) is HomeFragment) {
                        supportFragmentManager.findFragmentById(R.id.frame)?.view?.findViewById<VerticalGridView>(R.id.container_list)?.requestFocus()
                    } else {
                        focusHomeButtonQuietly()
                    }
                }
            })
    }

    /**
     * callOnClick runs the click listener directly, without the click sound or accessibility event
     * that performClick would add.
     */
    private fun clickMenuView(it: MenuTextView) {
        it.callOnClick()
    }

    /**
     * Puts the splash back fully opaque, stopping any fade in progress, starts its dots and
     * announces processing to accessibility users.
     */
    private fun showProcessingState() {
        splashView!!.clearAnimation()
        splashView!!.visibility = View.VISIBLE
        splashView!!.alpha = 1.0f
        splashView!!.findViewById<DotProgressBar>(R.id.taskPrgressBar)?.startAnimation()
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
    }

    /**
     * Replaces any error dialog on screen with one for this error. Back and an outside touch
     * cannot dismiss it, and its window background is transparent.
     */
    @Suppress("SameParameterValue")
    private fun showErrorDialog(errorModel: ErrorModel) {
        if (currentDialog != null) {
            if (currentDialog!!.isShowing) currentDialog?.dismiss()
        }
        val dialog = ErrorDialog(
            this,
            stringResourceProvider.getString(R.string.fullScreenDialogTittle),
            errorModel.message,
            stringResourceProvider.getString(R.string.okButton),
            errorCode = errorModel.errorStatusCode
        )
        currentDialog = dialog
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun exitApp() {
        // Both exit methods end the process with status 0 when a blocking dialog's button is
        // pressed.
        exitProcess(0)
    }

    private fun exitAppOnBlock() {
        exitProcess(0)
    }

    /**
     * Returns false, so start-up continues, when the application is not HayuTvApp, or when it is
     * not flagged as rooted and has Leanback. Otherwise it shows a dialog whose button ends the
     * process and returns true. A rooted device gets INSECURE_DEVICE whether or not it has
     * Leanback; a device that is not rooted but lacks Leanback gets NO_TV_LEANBACK.
     */
    private fun blockIfCompromised(): Boolean {
        if (application is HayuTvApp) {
            if (!(application as HayuTvApp).isRooted && (application as HayuTvApp).getHasLeanback()) {
                return false
            }
            Logs.debug("Activity root check: " + (application as HayuTvApp).isRooted)
            val errorTitle = stringResourceProvider.getString(R.string.jailbreakRestrictionTitle)
            val errorMessage = stringResourceProvider.getString(R.string.jailbreakRestrictionMessage)
            val closeButton = stringResourceProvider.getString(R.string.okButton)
            val errorDetail =
                if ((application as HayuTvApp).isRooted) "INSECURE_DEVICE" else "NO_TV_LEANBACK"
            ErrorDialog(
                this, errorTitle, errorMessage, closeButton,
                errorCode = errorDetail,
                primaryListener = View.OnClickListener { exitAppOnBlock() }
            ).show()
            return true
        }
        return false
    }

    private fun openGuidedStep() {
        // The result comes back to onActivityResult under REQUEST_FRAGMENT.
        val guidedStepIntent = Intent(this, GuidedStepActivity::class.java)
        guidedStepIntent.putExtra("fragment_id", 7)
        startActivityForResult(guidedStepIntent, REQUEST_FRAGMENT)
    }

    /**
     * Set by handleIntent for a catalogue-entry link; changes how episode links open.
     */
    private var amazonCatalogueEntry = false

    /**
     * One-shot flag for the Home focus listener; see focusHomeButtonQuietly.
     */
    private var suppressMenuFocus: Boolean = false

    /** Gives the Home button the focus without opening Home: its focus listener skips a focus gain while the flag is set. */
    private fun focusHomeButtonQuietly() {
        // The focus listener runs inside requestFocus, so it sees the flag. Clearing it afterwards
        // also covers the case where Home already had focus and the listener never ran.
        suppressMenuFocus = true
        homeButton!!.requestFocus()
        suppressMenuFocus = false
    }

    companion object {
        /**
         * Preference key that onCreate writes as true.
         */
        const val SHOW_FIRST_PING_REQUIRED_DIALOG_KEY = "SHOW_FIRST_PING_REQUIRED_DIALOG_KEY"
        /**
         * Request code for the guided step opened from Home.
         */
        private const val REQUEST_FRAGMENT = 666

    }

}
