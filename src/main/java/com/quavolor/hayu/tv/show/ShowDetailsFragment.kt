/*
 * Shows one show's detail page as a vertical list of leanback rows: a header, a season picker, the
 * episode row for the selected season, then further content carousels. onCreate reads the
 * arguments, onStart asks the view model to fetch data, and the event LiveData observed from
 * onViewCreated drives renderState. The first ShowDetails event builds every row, and later events
 * refresh, replace or refill rows by their index. Episode playback goes through the view model's
 * PIN check, and the resulting events may open the parental control screens, whose OK results
 * start PlaybackActivity with pendingEpisode. Failed fetches retry up to three times before the
 * error panel appears, or show a dialog once details have loaded.
 */
package com.quavolor.hayu.tv.show

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.player.PlaybackActivity
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.leanback.NavigateDownHandler
import com.quavolor.hayu.tv.leanback.NormalListRowPresenter
import com.quavolor.hayu.tv.leanback.RowsSupportFragment
import com.quavolor.hayu.tv.leanback.ShowHeaderRowPresenter
import com.quavolor.hayu.tv.leanback.normallistrow.CardPresenter
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRow
import com.quavolor.hayu.tv.leanback.showheaderrow.ShowHeaderRow
import com.quavolor.hayu.tv.ui.parentalcontrol.ParentalControlActivity
import com.quavolor.hayu.tv.ui.parentalcontrol.set.SetParentalControlActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import tv.accedo.widget.dotindicator.DotProgressBar
import tv.accedo.widget.tvbutton.TVButton
import unnamed.AdobeV2AnalyticsTracker
import unnamed.ContentScrollListener
import unnamed.PlaybackExtras
import unnamed.EpisodeRow
import unnamed.EpisodeRowPresenter
import unnamed.ErrorDialog
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.SeasonPresenter
import unnamed.SeasonRow
import unnamed.SeasonRowPresenter
import unnamed.ShowDetailEvent
import unnamed.StringResourceProvider

/**
 * Rows fragment that is its own click and selection listener and supplies an injector to child
 * fragments.
 */
class ShowDetailsFragment : RowsSupportFragment(), HasAndroidInjector, OnItemViewClickedListener,
    OnItemViewSelectedListener {

    /**
     * These injected members are set when onAttach calls FragmentInjector.inject, which runs
     * before super.onAttach and before anything here reads them.
     */
    @set:
    Inject
    /**
     * Returned from androidInjector, so child fragments are injected from this fragment's
     * component.
     */
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @set:
    Inject
    /**
     * Read lazily by the viewModels delegate, so it must be injected before the view model is
     * first touched in onViewCreated or onStart.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @set:
    Inject
    lateinit var imageLoader: ImageLoader

    @set:
    Inject
    lateinit var stringResourceProvider: StringResourceProvider

    @set:
    Inject
    lateinit var firebaseTracker: FirebaseTracker

    @set:
    Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker

    /**
     * Null until the first ShowDetails event is rendered, and that null is how renderState decides
     * between building the rows and only refreshing them. Row order is fixed: 0 header, 1 seasons,
     * 2 episodes, then carousels, and the AddShow, RemoveShow and SeasonUpdated branches rely on
     * those indexes.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null

    private var headerRow: ShowHeaderRow? = null
    /**
     * Holds the newest details, including the ones rebuilt after a favourite toggle, so the
     * favourite button acts on the current favourite state and not on the state captured when the
     * rows were built.
     */
    private var latestDetails: ShowDetailEvent.ShowDetails? = null
    private var displayMetrics: DisplayMetrics? = null

    /**
     * Given by newInstance, or replaced in onViewCreated by a hosting activity that implements the
     * interface; told whether the header row is selected.
     */
    private var contentScrolledCallback: ContentScrollListener? = null

    private lateinit var contentId: String
    private lateinit var contentType: DataContentType
    /**
     * Casting and forcePlay come from the arguments and stay fixed for the fragment's life.
     */
    private var casting = false
    private var forcePlay = false
    /**
     * False until details have been shown. While false, an Error event triggers an automatic
     * refetch; once true, errors show a dialog instead. onStart and the retry button reset it.
     */
    private var pinRequired = false
    /**
     * Counts consecutive failed fetches since the last onStart or retry click.
     */
    private var retryCount = 0

    /**
     * Episode waiting for the parental control result; null makes startPlayback use the view
     * model's episode player data. startPlayback clears it.
     */
    private var pendingEpisode: EpisodeDataUiModel? = null

    private var loadingView: View? = null
    private var progressBar: DotProgressBar? = null
    private var errorView: View? = null
    private var retryButton: TVButton? = null

    private var errorMessageView: TextView? = null
    private var errorCodeView: TextView? = null

    private var errorDialog: ErrorDialog? = null

    /**
     * Scoped to this fragment, with the injected factory creating it.
     */
    private val viewModel by viewModels<ShowViewModel>({ this }) { viewModelFactory }

    /**
     * Registered at construction, because the Activity Result API needs launchers registered
     * before the fragment is created. The OK result plays pendingEpisode straight away.
     */
    private val setPinLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPinSetResult(result)
        }

    /**
     * Launches the PIN entry screen; onPlaybackResult handles its result.
     */
    private val parentalControlLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPlaybackResult(result)
        }

    /**
     * Builds a new fragment with its arguments bundled under the same keys onCreate reads. The
     * scroll callback is set as a plain field on the new instance, not in the bundle.
     */
    fun newInstance(
        contentId: String,
        contentTitle: String,
        contentType: DataContentType,
        casting: Boolean = false,
        contentScrolledCallback: ContentScrollListener? = null,
        forcePlay: Boolean = false
    ): ShowDetailsFragment {

        val args = Bundle()
        args.putString("ContentId", contentId)
        args.putString("ContentTitle", contentTitle)
        args.putSerializable("ContentType", contentType)
        args.putBoolean("Casting", casting)
        args.putBoolean("ForcePlay", forcePlay)

        val fragment = ShowDetailsFragment()
        fragment.arguments = args
        fragment.contentScrolledCallback = contentScrolledCallback
        return fragment
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return childFragmentInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The force unwraps make ContentId and ContentTitle required arguments; a missing one
        // throws here.
        contentId = requireArguments().getString("ContentId")!!
        val contentTitle = requireArguments().getString("ContentTitle")!!
        // The cast needs ContentType stored as a DataContentType, as newInstance does.
        contentType = requireArguments().getSerializable("ContentType") as DataContentType
        casting = requireArguments().getBoolean("Casting", false)
        forcePlay = requireArguments().getBoolean("ForcePlay", false)
        Logger.tag("CastConnect").log("onCreate: casting $casting")

        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the trackers and providers exist for the screen
        // tracking below and for onCreate.
        FragmentInjector.inject(this)
        super.onAttach(context)
        firebaseTracker.trackScreen(requireActivity(), "ShowDetailsFragment")
    }

    /**
     * Every start resets the retry state and fetches again, so returning from playback or a PIN
     * screen reloads the data. Once rows exist, the ShowDetails event that follows only refreshes
     * them.
     */
    override fun onStart() {
        super.onStart()
        retryCount = 0
        pinRequired = false
        viewModel.fetchData(contentId, contentType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading and error views come from the layout returned by getRowScreenLayout.
        loadingView = view.findViewById(R.id.loading)
        progressBar = loadingView?.findViewById(R.id.dot_progress)

        errorView = view.findViewById(R.id.load_error)
        retryButton = errorView?.findViewById(R.id.retryButton)
        retryButton?.text = stringResourceProvider.getString(R.string.retry)
        retryButton?.setOnClickListener { onRetryClicked(it) }

        errorMessageView = errorView?.findViewById(R.id.error_message_textview)
        errorCodeView = errorView?.findViewById(R.id.error_code_textview)
        // The error code stays blank until a fetch has failed four times, which then fills it in.
        errorCodeView?.text = ""
        errorMessageView?.text = stringResourceProvider.getString(R.string.showLoadingProblem)

        // The loading overlay stays up until a ShowDetails event or the final failed retry hides
        // it.
        showLoadingView()

        // Bound to the view lifecycle, so events stop arriving when the view is destroyed and
        // resume for a new view.
        viewModel.getEvents().observe(viewLifecycleOwner, Observer { onUiStateChanged(it) })

        // A hosting activity that implements ContentScrollListener replaces any callback held
        // before.
        val activity = this.activity
        if (activity is ContentScrollListener) {
            this.contentScrolledCallback = activity
        }
    }

    override fun getRowScreenLayout(): Int {
        return R.layout.fragment_show
    }

    /**
     * Manual retry after the automatic ones are used up: it hides the error panel, shows loading
     * again, resets the counters so three more automatic retries are allowed, and refetches.
     */
    private fun onRetryClicked(view: View) {
        loadingView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        showLoadingView()
        pinRequired = false
        retryCount = 0
        viewModel.fetchData(contentId, contentType)
    }

    /**
     * Null events are ignored. After each render, the item listeners are attached if they are not
     * set yet.
     */
    private fun onUiStateChanged(wl: ShowDetailEvent?) {
        if (wl == null) {
            return
        }

        renderState(wl)
        attachItemListeners()
    }

    /**
     * Only fills in listeners that are unset, so calling it after every event keeps any listener
     * set elsewhere.
     */
    private fun attachItemListeners() {
        if (this.onItemViewClickedListener == null) {
            this.onItemViewClickedListener = this
        }
        if (this.onItemViewSelectedListener == null) {
            this.onItemViewSelectedListener = this
        }
    }

    /**
     * Result path for activities started through the fragment's own startActivityForResult; an OK
     * result for this request code plays the pending episode.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK) {
                startPlayback(pendingEpisode)
            }
        }
    }

    /**
     * A dialog that is still showing is dismissed first, so at most one error dialog is open. The
     * new one cannot be cancelled by touch or back, so it must be closed with its OK button.
     */
    private fun showErrorDialog(errorModel: ErrorModel) {
        errorDialog?.let { dialog ->
            if (dialog.isShowing) {
                errorDialog?.dismiss()
            }
        }
        errorDialog = ErrorDialog(
            requireActivity(),
            stringResourceProvider.getString(R.string.fullScreenDialogTittle),
            errorModel.message,
            stringResourceProvider.getString(R.string.okButton),
            errorCode = errorModel.errorStatusCode
        ).also { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }

    /**
     * The fade-in is posted so it runs after the view is laid out; clearAnimation stops any
     * running fade before the 80 ms fade to full opacity.
     */
    private fun showLoadingView() {
        loadingView?.visibility = View.VISIBLE
        loadingView?.post {
            loadingView?.let { a ->
                a.clearAnimation()
                progressBar?.startAnimation()
                a.animate().alpha(1f).setDuration(80).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        a.visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    /**
     * Only a visible overlay is hidden. Example: the 600 ms delay plus the 800 ms fade in
     * hideLoadingView removes the overlay about 1.4 s after the call.
     */
    private fun hideLoadingViewDelayed() {
        loadingView?.let { a ->
            if (a.visibility == View.VISIBLE) {
                a.postDelayed({ hideLoadingView() }, 600)
            }
        }
    }

    /**
     * When the fade ends, the overlay is made GONE so it no longer covers the rows, the dot
     * animation stops, and the loaded announcement is sent.
     */
    private fun hideLoadingView() {
        loadingView?.let { a ->
            a.clearAnimation()
            a.animate().alpha(0f).setDuration(800).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    a.visibility = View.GONE
                    progressBar?.stopAnimation()
                    HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.showPageLoaded))
                }
            })
        }
    }

    /**
     * With no episode, the view model supplies the player data; otherwise the extras combine the
     * episode with the current show data, using empty strings when the show data or a field is
     * missing. Clearing pendingEpisode keeps a later OK result from replaying the same episode.
     */
    private fun startPlayback(episode: EpisodeDataUiModel?) {
        viewModel.requireFirstPingDialog()
        val playbackIntent = Intent(activity, PlaybackActivity::class.java)
        if (episode == null) {
            playbackIntent.putExtra("INTENT_DATA", viewModel.getEpisodePlayerData())
        } else {
            val screenData = PlaybackExtras.create(
                model = episode,
                showId = viewModel.getShowData()?.id ?: "",
                showContentId = viewModel.getShowData()?.externalId ?: "",
                showTitle = viewModel.getShowData()?.title ?: "",
                showDescription = viewModel.getShowData()?.description ?: "",
                categories = viewModel.getShowData()?.categories ?: ""
            )
            playbackIntent.putExtra("INTENT_DATA", screenData)
        }
        playbackIntent.putExtra("INTENT_FLAVOR", false)
        pendingEpisode = null

        // Started through the hosting activity with request code 1, so its result goes to that
        // activity, not to onActivityResult here.
        activity?.startActivityForResult(playbackIntent, 1)
    }

    /**
     * Trailer playback takes its data from the view model and is started without asking for a
     * result.
     */
    private fun startShowPlayback() {
        viewModel.requireFirstPingDialog()
        val playbackIntent = Intent(activity, PlaybackActivity::class.java)
        playbackIntent.putExtra("INTENT_DATA", viewModel.getTrailerPlayerData())
        playbackIntent.putExtra("INTENT_FLAVOR", false)
        startActivity(playbackIntent)
    }

    /**
     * After the PIN screen returns OK, the pending episode plays; any other result leaves
     * pendingEpisode set.
     */
    private fun onPlaybackResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            Logger.log(data.toString())
            startPlayback(pendingEpisode)
        }
    }

    /**
     * After a PIN has been set, playback starts without a PIN entry. SetPinRequired does not set
     * pendingEpisode, so this plays whichever episode it still holds, or the view model's data
     * when it is null.
     */
    private fun onPinSetResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            Logger.log(data.toString())
            startPlayback(pendingEpisode)
        }
    }

    private fun renderState(wl: ShowDetailEvent?) {

        when (wl) {

            is ShowDetailEvent.AddShow -> {
                // A successful add wraps the returned state in new details, which also become
                // latestDetails, and swaps them into the header row at index 0. The force unwrap
                // needs the rows built by an earlier ShowDetails event.
                if (wl.success) {
                    headerRow = ShowHeaderRow(
                        ShowDetailEvent.ShowDetails(
                            wl.userState,
                            wl.showDetailModel
                        ).also { latestDetails = it }
                    )
                    rowsAdapter!!.replace(0, headerRow)
                } else {
                    Toast.makeText(
                        requireContext(),
                        stringResourceProvider.getString(R.string.errorAddingShow),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            is ShowDetailEvent.RemoveShow -> {
                // Same as AddShow, with the favourite state returned after removal.
                if (wl.success) {
                    headerRow = ShowHeaderRow(
                        ShowDetailEvent.ShowDetails(
                            wl.userState,
                            wl.showDetailModel
                        ).also { latestDetails = it }
                    )
                    rowsAdapter!!.replace(0, headerRow)
                } else {
                    Toast.makeText(
                        requireContext(),
                        stringResourceProvider.getString(R.string.errorRemovingShow),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            is ShowDetailEvent.PinIsRequired -> {
                Logger.log(wl.toString())
                // Only subscribers go on to the PIN screen or playback; the event is ignored for
                // any other user state.
                if (wl.userState == UserState.WITH_SUBSCRIPTION) {
                    if (wl.isRequired) {
                        Logger.log("PIN is required, and has been set")
                        // Kept so the PIN screen's OK result knows which episode to start.
                        pendingEpisode = wl.episode
                        val parentalControlIntent =
                            Intent(activity, ParentalControlActivity::class.java)
                        parentalControlLauncher.launch(parentalControlIntent)
                    } else {
                        Logger.log("PIN is not required")
                        startPlayback(wl.episode)
                    }
                }
            }

            is ShowDetailEvent.SetPinRequired -> {
                Logger.log("PIN is required, but is not set")
                val setPinIntent =
                    Intent(activity, SetParentalControlActivity::class.java)
                setPinLauncher.launch(setPinIntent)
            }

            is ShowDetailEvent.SeasonUpdated -> {
                // Ignored until the rows exist. The season row stays as it is, and only the
                // episode row's contents and heading change.
                rowsAdapter?.let { adapter ->
                    val withSubscription =
                        wl.userState == UserState.WITH_SUBSCRIPTION
                    val presenterSelector =
                        CardPresenter(imageLoader, withSubscription)
                    val listRowAdapter = ArrayObjectAdapter(
                        presenterSelector
                    )
                    listRowAdapter.addAll(
                        0,
                        wl.episodeListForSelectedSeason.dataUiModelList
                    )

                    // The episode row at index 2 keeps its presenter and is refilled in place with
                    // the selected season's episodes and heading.
                    val seasonEpisodeRow = adapter[2] as ListRow
                    // Clearing and then adding all the items reuses the row's adapter, so its
                    // presenter and card bindings stay in place.
                    val episodeAdapter = seasonEpisodeRow.adapter as ArrayObjectAdapter
                    episodeAdapter.clear()
                    val seasonEpisodeRow1 = adapter[2] as ListRow
                    val episodeAdapter1 = seasonEpisodeRow1.adapter as ArrayObjectAdapter
                    episodeAdapter1.addAll(
                        0,
                        wl.episodeListForSelectedSeason.dataUiModelList
                    )
                    seasonEpisodeRow1.headerItem = HeaderItem(0, wl.episodeListForSelectedSeason.carouselTitle)
                    // Replacing the row with itself makes the rows adapter report a change at
                    // index 2, so the new heading is bound.
                    adapter.replace(2, seasonEpisodeRow1)
                }
            }

            is ShowDetailEvent.ShowDetails -> {
                // From here on, errors show a dialog instead of retrying.
                pinRequired = true
                latestDetails = wl
                val adapter = rowsAdapter
                // The first details event builds all the rows; later ones, such as the refetch
                // from onStart, take the refresh branch below.
                if (adapter == null) {
                    val metrics = DisplayMetrics()
                    displayMetrics = metrics
                    requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

                    val headerPresenter = ShowHeaderRowPresenter(
                        imageLoader,
                        stringResourceProvider
                    )

                    // Pressing down from the header scrolls to row 2, the episode row, past the
                    // season picker.
                    headerPresenter.mDownHandler = (object : NavigateDownHandler {
                        override fun onNavigateDown() {
                            verticalGridView.smoothScrollToPosition(2)
                        }
                    })

                    // For non-subscribers, the secondary button plays the trailer and shows only
                    // if the trailer URL is non-empty. For example, a null or empty URL hides it.
                    // Subscribers get a play button and a favourite toggle instead.
                    if (wl.userState != UserState.WITH_SUBSCRIPTION) {
                        val trailerVideoUrl =
                            wl.showDetailModel.showDetailHeaderUiModel?.trailerVideoUrl
                        val hasTrailer = trailerVideoUrl?.isNotEmpty() ?: false
                        headerPresenter.showSecondary = hasTrailer
                        headerPresenter.secondaryTrailer = true
                        headerPresenter.mSecondaryClickListener = View.OnClickListener { view ->
                            onTrailerClicked(
                                view
                            )
                        }
                    } else {
                        headerPresenter.mmPlayClickListener = View.OnClickListener { view ->
                            onPlayClicked(
                                view
                            )
                        }
                        headerPresenter.showSecondary = true
                        // The listener reads latestDetails when clicked, so after an add it sees
                        // the favourite state from that result and not the state of the first
                        // build.
                        headerPresenter.mSecondaryClickListener = View.OnClickListener { view ->
                            onFavouriteClicked(
                                latestDetails ?: wl,
                                view
                            )
                        }
                    }

                    val seasonPresenter = SeasonRowPresenter(0, false)
                    val episodePresenter = EpisodeRowPresenter()

                    episodePresenter.setSubscribed(wl.userState == UserState.WITH_SUBSCRIPTION)

                    // Normal and expanded heights match, and the select effect is off, so the
                    // season row does not resize or dim when focused.
                    seasonPresenter.expandedRowHeight = 80
                    seasonPresenter.rowHeight = 80
                    seasonPresenter.setSelectEffectEnabled(false)
                    seasonPresenter.setViewModel(viewModel)

                    // Presenters are chosen by row class. EpisodeRow and NormalListRow are cast to
                    // ListRow elsewhere, but ClassPresenterSelector matches the exact class before
                    // superclasses, so each keeps its own presenter.
                    val presenterSelector = ClassPresenterSelector()
                    presenterSelector.addClassPresenter(
                        ShowHeaderRow::class.java,
                        headerPresenter
                    )
                    presenterSelector.addClassPresenter(
                        ListRow::class.java,
                        NormalListRowPresenter()
                    )
                    presenterSelector.addClassPresenter(
                        EpisodeRow::class.java,
                        episodePresenter
                    )
                    presenterSelector.addClassPresenter(
                        NormalListRow::class.java, NormalListRowPresenter(
                            3, stringResourceProvider,
                            true
                        )
                    )
                    presenterSelector.addClassPresenter(
                        SeasonRow::class.java,
                        seasonPresenter
                    )

                    rowsAdapter = ArrayObjectAdapter(presenterSelector)

                    headerRow = ShowHeaderRow(wl)

                    val seasonInfoPresenter =
                        SeasonPresenter(
                            wl.showDetailModel.seasonInfoListUiModel.selectedSeason.id,
                            stringResourceProvider
                        )
                    val seasonInfoAdapter = ArrayObjectAdapter(seasonInfoPresenter)
                    seasonInfoAdapter.addAll(
                        0,
                        wl.showDetailModel.seasonInfoListUiModel.seasons
                    )

                    // selectSeason is called with the position of each entry equal to the selected
                    // season. If none matches, no season is marked.
                    var i = 0
                    wl.showDetailModel.seasonInfoListUiModel.seasons.forEach { season ->
                        if (season == wl.showDetailModel.seasonInfoListUiModel.selectedSeason) {
                            seasonPresenter.selectSeason(i)
                        }
                        i++
                    }

                    val seasonInfoListRow = SeasonRow(seasonInfoAdapter)
                    // This add order fixes the row indexes the other branches depend on: header 0,
                    // seasons 1, episodes 2.
                    rowsAdapter!!.add(headerRow)
                    rowsAdapter?.add(seasonInfoListRow)

                    val withSubscription =
                        wl.userState == UserState.WITH_SUBSCRIPTION
                    val presenter =
                        CardPresenter(imageLoader, withSubscription)
                    val episodeListRowAdapter =
                        ArrayObjectAdapter(presenter)
                    // episodeDataUiModel and, below, modulesData must be non-null, and every
                    // episode item must be an EpisodeDataUiModel or the cast throws.
                    episodeListRowAdapter.addAll(
                        0,
                        wl.showDetailModel.episodeDataUiModel!!.dataUiModelList
                    )
                    // The last active episode wins. Example: with items [a, b active, c], index is
                    // 1 and b is active. With no active item, index stays 0 and activeEpisode
                    // stays null.
                    var index = 0
                    var activeEpisode: EpisodeDataUiModel? = null
                    wl.showDetailModel.episodeDataUiModel!!.dataUiModelList.forEachIndexed { i, model ->
                        model as EpisodeDataUiModel
                        if (model.isActive) {
                            index = i
                            activeEpisode = model
                        }
                    }
                    episodePresenter.setActiveIndex(index)

                    val episodeListRow =
                        EpisodeRow(
                            HeaderItem(
                                0,
                                wl.showDetailModel.episodeDataUiModel!!.carouselTitle
                            ),
                            episodeListRowAdapter
                        )

                    rowsAdapter?.add(episodeListRow)

                    // Carousel header ids count up from 0 in module order, separate from the
                    // episode row's header id.
                    var id = 0L
                    for (carouselUiModel in wl.showDetailModel.modulesData!!) {
                        val cardPresenter = CardPresenter(imageLoader)
                        val listRowAdapter = ArrayObjectAdapter(cardPresenter)
                        listRowAdapter.addAll(
                            0,
                            carouselUiModel.dataUiModelList
                        )

                        val normalListRow =
                            NormalListRow(
                                HeaderItem(
                                    id++,
                                    carouselUiModel.carouselTitle
                                ),
                                listRowAdapter
                            )
                        rowsAdapter?.add(normalListRow)
                    }

                    // The adapter is attached only after every row has been added, then focus
                    // starts on the header row.
                    this.adapter = rowsAdapter
                    verticalGridView.setSelectedPosition(0)

                    // Category and title values are lowercased, with empty strings for missing
                    // data. Example for pageName: title "My Show" with active season 2, episode 5
                    // "Pilot" gives "androidtv:my show:s2e5:pilot". With no active episode, the
                    // null numbers render as "null", giving "androidtv:my show:snullenull:".
                    viewModel.getAnalyticsParams().apply {
                        this["s.prop37"] =
                            wl.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.categories?.lowercase()
                                ?: ""
                        this["eVar49"] =
                            wl.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.categories?.lowercase()
                                ?: ""
                        this["channel"] =
                            wl.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.title?.lowercase()
                                ?: ""
                        this["s.prop7"] =
                            wl.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.title?.lowercase()
                                ?: ""
                        this["pageName"] =
                            "androidtv:${wl.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.title ?: ""}:s${
                                activeEpisode?.seasonNumber
                            }e${
                                activeEpisode?.episodeNumber
                            }:${
                                activeEpisode?.title ?: ""
                            }".lowercase()
                    }

                    // Forced play runs once, on the first build, for the active episode, or for no
                    // episode when none is active.
                    if (forcePlay) {
                        viewModel.checkIfPinRequired(activeEpisode, casting)
                    }

                    adobeV2AnalyticsTracker.trackEvent1(
                        viewModel.getAnalyticsParams()
                    )
                } else {
                    // On a refresh, every ListRow's items are reported changed, so their cards
                    // rebind. The header row is not replaced here.
                    for (i in 0 until adapter.size()) {
                        val row = adapter[i]
                        if (row is ListRow) {
                            val listRowAdapter =
                                row.adapter as ArrayObjectAdapter
                            listRowAdapter.notifyArrayItemRangeChanged(
                                0,
                                listRowAdapter.size()
                            )
                        }
                    }
                }

                hideLoadingViewDelayed()

                // Runs on every ShowDetails event, first build or refresh, so while casting, each
                // refetch starts another PIN check.
                if (casting) {
                    viewModel.checkIfPinRequired(null, casting)
                }

                attachItemListeners()
                HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.showPageLoaded))
            }

            is ShowDetailEvent.Error -> {

                // Every error is tracked, whichever way it is shown below.
                adobeV2AnalyticsTracker.trackError(viewModel.getAnalyticsParams(), wl.errorModel)

                if (pinRequired) {
                    showErrorDialog(wl.errorModel)
                } else {
                    // Example: starting from 0, the first three consecutive errors each schedule a
                    // refetch one second later, and the fourth shows the error panel with the
                    // status code and focuses the retry button.
                    if (++retryCount < 4) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        val r = Runnable { reloadShow() }
                        mainHandler.postDelayed(r, 1000)
                    } else {
                        hideLoadingViewDelayed()
                        errorCodeView?.text = wl.errorModel.errorStatusCode
                        errorView?.visibility = View.VISIBLE
                        retryButton?.requestFocus()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Toggles the favourite state from the given details. The external id and title must be
     * present or the force unwraps throw; a missing model counts as not favourite, but it then
     * fails on the id.
     */
    private fun onFavouriteClicked(wl: ShowDetailEvent, view: View) {
        wl as ShowDetailEvent.ShowDetails
        val showDataUiModel =
            wl.showDetailModel.showDetailHeaderUiModel?.showDataUiModel
        val isFavorite = showDataUiModel?.isFavourite ?: false
        val externalId = showDataUiModel?.externalId!!
        val title = showDataUiModel.title!!

        if (isFavorite) {
            viewModel.deleteShow(externalId, title)
        } else {
            viewModel.addShow(externalId, title)
        }
    }

    private fun reloadShow() {
        viewModel.fetchData(contentId, contentType)
    }

    private fun onTrailerClicked(view: View) {
        startShowPlayback()
    }

    /**
     * Asks for the PIN check with no episode; if that leads to playback, startPlayback falls back
     * to the view model's episode player data.
     */
    private fun onPlayClicked(view: View?) {
        viewModel.checkIfPinRequired(null)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder, item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {
        if (activity == null) {
            return
        }

        var intent: Intent? = null
        var rowName = ""
        var id = ""
        var title = ""
        // Position of the clicked row in the rows adapter, used for analytics.
        val index = (adapter as ArrayObjectAdapter).indexOf(row)
        var rowId = ""
        var position = -1
        var rowSize = -1
        // A show card opens another details activity with the same extra keys this fragment reads,
        // marked as an internal link.
        if (item is ShowDataUiModel) {
            val listRow = row as ListRow
            position = (listRow.adapter as ArrayObjectAdapter).indexOf(item)
            rowSize = (listRow.adapter as ArrayObjectAdapter).size()
            if (listRow.headerItem != null) {
                rowName = listRow.headerItem.name
            }
            id = item.id
            title = item.title
            intent = Intent(activity, ShowDetailsActivity::class.java)
            intent.putExtra("ContentId", id)
            intent.putExtra("ContentTitle", title)
            intent.putExtra("ContentType", DataContentType.SHOW)
            intent.putExtra("internal_link", true)
        } else if (item is EpisodeDataUiModel) {
            val listRow = row as ListRow
            position = (listRow.adapter as ArrayObjectAdapter).indexOf(item)
            rowSize = (listRow.adapter as ArrayObjectAdapter).size()
            if (listRow.headerItem != null) {
                rowName = listRow.headerItem.name
            }
            id = item.id
            title = item.title
            // Unavailable episodes are only tracked; available ones go through the PIN check that
            // can lead to playback.
            if (item.isAvailable) {
                Logger.log(item.toString())
                viewModel.checkIfPinRequired(item)
            }
        }

        // Only items with a non-empty id are tracked; the rail id is always sent empty.
        if (id.isNotEmpty()) {
            adobeV2AnalyticsTracker.trackRailAssetEvent75(
                viewModel.getAnalyticsParams(),
                rowName,
                index,
                rowId,
                position,
                rowSize,
                railAssetTitle = title,
                railAssetId = id
            )
        }

        if (intent != null) {
            requireActivity().startActivity(intent)
        }

    }

    /**
     * Tells the scroll callback whether focus is on the header row, and tracks selections on
     * content carousels with their title, item count and row position.
     */
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?, item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?, row: Row?
    ) {
        Logger.log("onItemSelected() type: " + rowViewHolder?.javaClass?.canonicalName)
        if (rowViewHolder != null) {
            // Any row other than the header, seasons and episodes included, reports false.
            if (row is ShowHeaderRow) {
                contentScrolledCallback?.onContentScrolled(true)
            } else {
                contentScrolledCallback?.onContentScrolled(false)
            }

            if (row is NormalListRow) {
                val index = (adapter as ArrayObjectAdapter).indexOf(row)
                val railTitle = row.headerItem.name
                val rowSize = (row.adapter as ArrayObjectAdapter).size()

                adobeV2AnalyticsTracker.trackRailEvent27(
                    viewModel.getAnalyticsParams(),
                    railTitle,
                    rowSize,
                    index,
                    ""
                )
            }
        }
    }
}
