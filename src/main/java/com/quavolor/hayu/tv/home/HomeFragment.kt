/*
 * Builds the TV home screen as a vertical stack of leanback rows: an optional hero row at index 0,
 * then one card row per carousel, all held in one ArrayObjectAdapter whose presenter selector maps
 * each row class to its presenter. The view model's uiState drives the screen: Modules states
 * rebuild or refresh the carousel rows, Content states insert or replace the hero row, and only
 * when both have arrived is the selection listener attached and the hero selection listener told
 * that loading is complete. While resumed, a main-thread runnable polls the same readiness check.
 * Episode rails near the top may also be published to the TV home screen, and selections and
 * clicks are reported to analytics.
 */
package com.quavolor.hayu.tv.home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.tvprovider.media.tv.TvContractCompat
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodel.CategoryDataUiModel
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.presentation.uimodel.HeroDataUiModel
import com.quavolor.hayu.presentation.uimodel.SeasonDataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.categories.CategoriesActivity
import com.quavolor.hayu.tv.leanback.HeroListRowPresenter
import com.quavolor.hayu.tv.leanback.NormalListRowPresenter
import com.quavolor.hayu.tv.leanback.RowsSupportFragment
import com.quavolor.hayu.tv.leanback.herolistrow.HeroListRow
import com.quavolor.hayu.tv.leanback.herolistrow.HeroPresenter
import com.quavolor.hayu.tv.leanback.normallistrow.CardPresenter
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRow
import com.quavolor.hayu.tv.main.MainActivity
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import com.quavolor.hayu.tv.utils.HomeIntegration
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AdobeV2AnalyticsTracker
import unnamed.BackgroundScopes
import unnamed.ConfigurationsProvider
import unnamed.ContentScrollListener
import unnamed.DispatcherProvider
import unnamed.Disposable
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.ContentUiModel
import unnamed.ImageLoader
import unnamed.LoadingCallback
import unnamed.Logger2
import unnamed.StringResourceProvider
import unnamed.SwrveTracker
import unnamed.UiState

/**
 * Registers itself as the click listener in onCreate, but as the selection listener only after
 * both hero and carousel data have been shown.
 */
class HomeFragment :
    RowsSupportFragment(),
    OnItemViewClickedListener,
    BaseOnItemViewSelectedListener<Any> {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Resolved lazily through the injected factory, so the first access must come after injection
     * in onAttach; onCreateView is the earliest access here.
     */
    private val viewModel: HomeViewModel
            by viewModels { viewModelFactory }

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker

    @Inject
    lateinit var swrveV2Tracker: SwrveTracker

    @Inject
    lateinit var configurationsProvider: ConfigurationsProvider

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider
    /**
     * Holds the last hero row built by setHeroRow; the adapter, not this field, decides what is
     * displayed.
     */
    private var heroRow: HeroListRow? = null
    /**
     * Assigned from outside; receives true from refreshRunnable, or from the state handlers
     * whether the grid's selected position is 0.
     */
    var heroSelectionListener: LoadingCallback? = null
    /**
     * Disposed when a Loading state arrives while the view model reports it is not loading.
     */
    private var carouselListener: Disposable? = null
    private var scrollListener: ContentScrollListener? = null
    /**
     * This flag and contentLoaded are set once their first state arrives, and nothing in this
     * class sets them back to false, so readiness survives later refreshes.
     */
    private var heroLoaded = false
    private var contentLoaded = false
    /**
     * Found in onViewCreated; null before that, so every use goes through a safe call.
     */
    private var containerList: VerticalGridView? = null
    /**
     * The last hero and carousel data applied; a new state equal to these is not rebuilt.
     */
    private var heroData: ContentUiModel? = null
    private var carousels: List<CarouselUiModel>? = null
    /**
     * Lets only one qualifying rail per populateCarousels pass publish to the home screen channel;
     * the pass resets it and createHomeIntegration sets it.
     */
    private var integrationStarted = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private val presenterSelector = ClassPresenterSelector()
    /**
     * Polls readiness: when both parts are loaded it reports true once and stops, otherwise it
     * reposts itself 8000 ms later. Example: hero at 3 s and carousels at 10 s after onResume give
     * a check at 5 s (not ready), then a report at 13 s.
     */
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isContentAndHeroLoaded()) {
                heroSelectionListener?.onLoadingComplete(true)
            } else {
                mainHandler.postDelayed(/* r = */ this, /* delayMillis = */ HERO_DEFAULT_DELAY)
            }
        }
    }

    fun setCarouselListener(carouselListener: Disposable?) {
        this.carouselListener = carouselListener
    }

    fun setScrollListener(scrollListener: ContentScrollListener?) {
        this.scrollListener = scrollListener
    }

    /**
     * Forces a view model refresh only while hero or carousels are still missing; once both flags
     * are set this does nothing.
     */
    fun ensureContentLoaded() {
        if (!isContentAndHeroLoaded()) {
            viewModel.refresh(
                /* force = */ true
            )
        }
    }

    /**
     * Injection runs before super.onAttach and before the tracker call, because every injected
     * field, including stringResourceProvider used in onCreate, must be set before use.
     */
    override fun onAttach(context: Context) {
        Logger2.debug("onAttach")
        FragmentInjector.inject(/* fragment = */ this)
        super.onAttach(context)
        firebaseTracker.trackScreen(requireActivity(), "HomeFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters are registered before the adapter is created so that both row classes resolve
        // to a presenter when rows are added.
        presenterSelector.addClassPresenter(NormalListRow::class.java, NormalListRowPresenter(3, stringResourceProvider))
        presenterSelector.addClassPresenter(HeroListRow::class.java, HeroListRowPresenter(0))
        adapter = ArrayObjectAdapter(presenterSelector)
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
        setupListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // stateSeen is cleared for each new view and on detach; only isContentAndHeroLoaded sets
        // it back to true.
        viewModel.stateSeen = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDetach() {
        Logger2.debug("onDetach")
        viewModel.stateSeen = false
        super.onDetach()
    }

    override fun onPause() {
        // Drops any pending readiness poll so it never runs while the fragment is paused; onResume
        // posts it again.
        mainHandler.removeCallbacks(refreshRunnable)
        super.onPause()
    }

    override fun onResume() {
        Logger2.debug("onResume")
        super.onResume()
        // The first poll waits 5000 ms. When both parts are already loaded a plain refresh runs;
        // otherwise init runs only if no load is in progress, which avoids starting a second load.
        mainHandler.postDelayed(refreshRunnable, HERO_SELECTION_INITIAL_DELAY)
        if (heroLoaded && contentLoaded) {
            viewModel.refresh()
        } else if (!viewModel.isLoading()) {
            viewModel.init()
        }
    }

    /**
     * Not a pure query: whenever both flags are true it also marks the view model state as seen,
     * so each call here has that side effect.
     */
    private fun isContentAndHeroLoaded(): Boolean {
        Logger2.debug("contentAndHeroLoaded() content: $contentLoaded, hero: $heroLoaded")
        if (contentLoaded && heroLoaded) {
            viewModel.stateSeen = true
        }
        return contentLoaded && heroLoaded
    }

    override fun getRowScreenLayout(): Int {
        return R.layout.fragment_home
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerList = view.findViewById(R.id.container_list)
        // Bound to the view lifecycle, so the observer is dropped with the view and added again
        // when the view is recreated.
        viewModel.uiState.observe(viewLifecycleOwner) { homeUiModel: UiState -> onHomeUiModelChanged(homeUiModel) }
    }

    /**
     * Handles four states. Loading only disposes the carousel listener; Modules and Content update
     * rows and readiness; Error is only tracked.
     */
    private fun onHomeUiModelChanged(homeUiModel: UiState) {
        Logger2.debug(homeUiModel.toString())
        if (homeUiModel is UiState.Loading) {
            if (!viewModel.isLoading()) {
                carouselListener?.dispose()
            }
        } else if (homeUiModel is UiState.Modules) {
            // The selection listener stays detached across the row update and stays off until both
            // hero and carousels have arrived, so selection analytics start only once the full
            // screen exists.
            setOnItemViewSelectedListener(null)
            val carouselList = homeUiModel.carousels
            // Equal lists skip the rebuild, but analytics below still fire on every Modules state.
            if (carousels != carouselList) {
                carousels = carouselList
                updateRows(carouselList)
                contentLoaded = true
            }
            if (isContentAndHeroLoaded()) {
                setOnItemViewSelectedListener(this)
            }
            adobeV2AnalyticsTracker.trackEvent1(viewModel.analyticsParams)
            swrveV2Tracker.trackNamedEvent("homepage.viewed")
            if (isContentAndHeroLoaded()) {
                // Reports whether focus is on row 0, which is the hero row whenever a hero has
                // been inserted.
                heroSelectionListener?.onLoadingComplete(containerList?.selectedPosition == 0)
            }
        } else if (homeUiModel is UiState.Content) {
            setOnItemViewSelectedListener(null)
            val heroDataCopy = homeUiModel.hero
            // Marked loaded even when the hero data is unchanged.
            heroLoaded = true
            if (heroDataCopy != heroData) {
                heroData = heroDataCopy
                setHeroRow(heroDataCopy)
                if (contentLoaded && heroLoaded) {
                    // Posted 1 ms later, after the hero insertion, and only when carousels are
                    // already present, so a hero that arrives after the carousels moves selection
                    // back to the top.
                    containerList?.postDelayed({ scrollToTop() }, /* delayMillis = */ 1L)
                }
            }
            if (isContentAndHeroLoaded()) {
                setOnItemViewSelectedListener(this)
            }
            if (isContentAndHeroLoaded()) {
                heroSelectionListener?.onLoadingComplete(containerList?.selectedPosition == 0)
            }
        } else if (homeUiModel is UiState.Error) {
            // Errors are only reported; the rows already shown stay as they are.
            adobeV2AnalyticsTracker.trackError(viewModel.analyticsParams, homeUiModel.error)
        }
    }

    /**
     * Marks row 0 as changed so it rebinds, selects row 0 with no extra scroll offset, and raises
     * the grid's view cache to 10 items.
     */
    private fun scrollToTop() {
        (adapter as ArrayObjectAdapter).notifyArrayItemRangeChanged(0, 1)
        containerList?.setSelectedPosition(0, 0)
        containerList?.setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE)
    }

    private fun setupListeners() {
        setOnItemViewClickedListener(this)
    }

    /**
     * Carousel rows start at index 1 when a hero row exists, else at 0. If the rows still match
     * the carousels, only episode rows are refilled in place. Otherwise every row after the hero
     * is removed first (every row when there is no hero): hero plus 5 rows against 4 carousels
     * removes 5 rows from index 1, leaving only the hero.
     */
    @Synchronized private fun updateRows(carousels: List<CarouselUiModel>?) {
        // A null list leaves the existing rows untouched.
        if (carousels != null) {
            val rowsAdapter = adapter as ArrayObjectAdapter
            var initAt = 0
            if (hasHeroRow(rowsAdapter)) {
                initAt = 1
                if (rowsMatchCarousels(carousels, rowsAdapter, initAt)) {
                    refreshEpisodeRows(carousels, rowsAdapter, initAt)
                    return
                } else if (rowsAdapter.size() > 1) {
                    rowsAdapter.removeItems(initAt, rowsAdapter.size() - 1)
                }
            } else {
                // With no hero, every row is cleared and carousels start at index 0.
                rowsAdapter.clear()
            }
            populateCarousels(carousels, rowsAdapter, initAt)
        }
    }

    /**
     * Rows match only when the row count equals carousels plus the offset and each row's header
     * name and item count equal its carousel's title and item count. Example: hero plus three rows
     * against three carousels with the same titles passes, but a carousel of 10 items against a
     * row of 9 fails and forces a rebuild.
     */
    @Synchronized private fun rowsMatchCarousels(carousels: List<CarouselUiModel>, rowsAdapter: ArrayObjectAdapter, initAt: Int): Boolean {
        if (carousels.size + initAt != rowsAdapter.size()) {
            return false
        }
        for (index in carousels.indices) {
            val next = rowsAdapter.get(index + initAt)
            val normalListRow = next as NormalListRow
            if (carousels[index].carouselTitle != normalListRow.headerItem.name) {
                return false
            }
            if (carousels[index].dataUiModelList.size != normalListRow.adapter.size()) {
                return false
            }
        }
        return true
    }

    /**
     * Only CP2_EPISODE rows are cleared and refilled; rows of other types keep their current
     * cards, because the match check compared only titles and sizes.
     */
    private fun refreshEpisodeRows(carousels: List<CarouselUiModel>, rowsAdapter: ArrayObjectAdapter, initAt: Int) {
        for (index in carousels.indices) {
            if (carousels[index].carouselUiType === CarouselUiType.CP2_EPISODE) {
                val normalListRow = rowsAdapter.get(index + initAt) as NormalListRow
                val rowDataAdapter = normalListRow.adapter as ArrayObjectAdapter
                rowDataAdapter.clear()
                rowDataAdapter.addAll(0, /* items = */ carousels[index].dataUiModelList)
            }
        }
    }

    private fun populateCarousels(carousels: List<CarouselUiModel>, rowsAdapter: ArrayObjectAdapter, initAt: Int) {
        // Cleared so this pass can publish one qualifying rail again.
        integrationStarted = false
        for (index in carousels.indices) {
            // index plus offset becomes the row's header id and the position tested by
            // isEpisodeRail.
            addCarouselRow(/* carouselModel = */ carousels[index], rowsAdapter, position = (index + initAt).toLong())
        }
    }

    @Synchronized private fun addCarouselRow(carouselModel: CarouselUiModel, rowsAdapter: ArrayObjectAdapter, position: Long) {
        // The subscription flag is read when the row is built, so a later change in user state
        // only shows once rows are rebuilt.
        val cardPresenter = CardPresenter(imageLoader, viewModel.userState === UserState.WITH_SUBSCRIPTION)
        val rowDataAdapter = ArrayObjectAdapter(/* presenter = */ cardPresenter)
        rowDataAdapter.addAll(0, /* items = */ carouselModel.dataUiModelList)
        // Appended at the end; earlier rows beyond the hero were removed, so the header ids follow
        // the order of the rows.
        rowsAdapter.add(/* item = */ NormalListRow(HeaderItem(position, carouselModel.carouselTitle), rowDataAdapter))
        // The row is already added, so any failure in the home screen work below is swallowed
        // without affecting the screen.
        try {
            if (configurationsProvider.nativeAppRecommendations.androidTVEnabled &&
                !integrationStarted &&
                isEpisodeRail(position = position, carouselModel = carouselModel)
            ) {
                // -1 means no stored channel id, in which case a channel is built. A null context
                // makes the non-null assertion throw, which the surrounding catch absorbs.
                var freshChannelId = context?.getSharedPreferences("FRESH_FROM_THE_US_CHANNEL", Context.MODE_PRIVATE)!!
                    .getLong("id", -1L)
                if (freshChannelId == -1L) freshChannelId = HomeIntegration.buildFreshChannel(requireContext())
                // A non-negative id takes the channel path; when the id is still negative, only
                // devices below API 26 fall back to the legacy path.
                if (freshChannelId > -1) {
                    createHomeIntegration(/* position = */ position, /* carouselModel = */ carouselModel, freshChannelId = freshChannelId)
                } else if (Build.VERSION.SDK_INT < 26) {
                    createLegacyHomeIntegration(/* position = */ position, /* carouselModel = */ carouselModel)
                }
            }
        } catch (e: Exception) {
            /* ignored */
        }
    }

    /**
     * True for rows at positions 0, 1 or 2 whose type is CP2_EPISODE_LARGE. With a hero at 0, only
     * the carousels at rows 1 and 2 can qualify.
     */
    private fun isEpisodeRail(position: Long, carouselModel: CarouselUiModel): Boolean {
        return position < 3L &&
                carouselModel.carouselUiType === CarouselUiType.CP2_EPISODE_LARGE
    }

    /**
     * Repeats the gate check and then sets integrationStarted, so later qualifying rails in the
     * same pass are skipped.
     */
    private fun createHomeIntegration(position: Long, carouselModel: CarouselUiModel, freshChannelId: Long) {
        Logger2.debug("createHomeIntegration position: $position, channelId: $freshChannelId, carouselType: ${carouselModel.carouselUiType}")
        val context = context
        if (context != null &&
            !integrationStarted &&
            isEpisodeRail(position = position, carouselModel = carouselModel)
        ) {
            Logger2.debug("Processing episodes")
            integrationStarted = true
            // Collects the series ids returned by addProgram; stored entries whose key is not in
            // this list are deleted afterwards.
            val seriesList = ArrayList<String>()
            // Publishes the episodes to the channel, then drops stored programs of series that are no longer listed
            BackgroundScopes.launch(DispatcherProvider.io()) {
                // Items are walked in reverse, so for items A, B, C the call for C receives index
                // 0 and the call for A receives index 2.
                carouselModel.dataUiModelList.reversed().forEachIndexed { index, item ->
                    if (item is EpisodeDataUiModel) {
                        try {
                            val seriesId = HomeIntegration.addProgram(
                                context,
                                freshChannelId,
                                item,
                                viewModel.userState,
                                index
                            )
                            // A null or empty id, or one that threw, is not recorded, so that
                            // series' stored program is removed in the cleanup below.
                            if (!seriesId.isNullOrEmpty()) {
                                seriesList.add(seriesId)
                                Logger2.debug("Added rows: $seriesId ")
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // Uses the fragment's current context; if the fragment has detached by now, the
                // cleanup is skipped.
                this@HomeFragment.context?.also { fragmentContext ->
                    val sharePref = fragmentContext.getSharedPreferences("fftus", Context.MODE_PRIVATE)
                    val editor = sharePref.edit()
                    Logger2.debug("Series List: ${seriesList.joinToString()}")
                    Logger2.debug("Prefs: ${sharePref.all.keys.joinToString()}")
                    // Keys of this store are series ids and values are program ids; entries
                    // without a non-negative id are left in place.
                    sharePref.all.keys.forEach {
                        if (!seriesList.contains(it)) {
                            val programId = sharePref.getLong(it, -1)
                            if (programId > -1) {
                                // Builds the content URI of a preview program in the TV provider,
                                // which the delete call below removes.
                                val programUri = TvContractCompat.buildPreviewProgramUri(programId)
                                Logger2.debug(
                                    "Deleted rows: $programUri [${
                                        fragmentContext.contentResolver.delete(
                                            programUri,
                                            null,
                                            null
                                        )
                                    }]"
                                )
                                editor.remove(it)
                            }
                        }
                    }
                    // commit writes synchronously, which here happens on the IO dispatcher.
                    editor.commit()
                }
            }
        }
    }

    /**
     * With a null context the cast throws; that exception is caught in addCarouselRow. Each
     * episode is added in its own coroutine, and a failure skips only that episode.
     */
    private fun createLegacyHomeIntegration(position: Long, carouselModel: CarouselUiModel) {
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        context?.also { context ->
            if (isEpisodeRail(position = position, carouselModel = carouselModel)) {
                for (item in carouselModel.dataUiModelList) {
                    if (item is EpisodeDataUiModel) {
                        BackgroundScopes.launch {
                            try {
                                HomeIntegration.addLegacyProgram(
                                    context,
                                    notificationManager,
                                    item
                                )
                            } catch (e: Exception) {
                                /* ignored */
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when row 0 exists and is a HeroListRow.
     */
    private fun hasHeroRow(rowsAdapter: ArrayObjectAdapter): Boolean {
        return rowsAdapter.size() > 0 && rowsAdapter.get(
            /* position = */ 0
        ) is HeroListRow
    }

    /**
     * Replaces an existing hero at index 0, or inserts one there and shifts every carousel row
     * down. Example: rows [A, B] become [Hero, A, B], and the next updateRows then matches two
     * carousels against three rows with an offset of 1.
     */
    @Synchronized private fun setHeroRow(heroDataCopy: ContentUiModel) {
        val heroPresenter = HeroPresenter(imageLoader)
        val rowDataAdapter = ArrayObjectAdapter(/* presenter = */ heroPresenter)
        rowDataAdapter.addAll(0, /* items = */ heroDataCopy.heroDataList)
        heroRow = HeroListRow(rowDataAdapter)
        val rowsAdapter = adapter
        if (rowsAdapter != null && rowsAdapter.size() > 0 && rowsAdapter.get(
                /* position = */ 0
            ) is HeroListRow
        ) {
            (rowsAdapter as ArrayObjectAdapter).replace(0, /* item = */ heroRow)
        } else if (rowsAdapter != null) {
            (rowsAdapter as ArrayObjectAdapter).add(0, /* item = */ heroRow)
        }
    }

    /**
     * Reports whether the hero row is focused through scrollListener: true for hero rows, false
     * for others. For other rows the header name is filled only once both parts are loaded and the
     * row holder is present, otherwise it stays empty.
     */
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        val rowsAdapter = adapter as ArrayObjectAdapter
        val rowPos = rowsAdapter.indexOf(row)
        val model = (row as ListRow).adapter as ArrayObjectAdapter
        val countPerRow = model.size()
        var headerName = ""
        if (rowViewHolder !is HeroListRowPresenter.ViewHolder) {
            scrollListener?.onContentScrolled(false)
            if (heroLoaded && contentLoaded) {
                if (rowViewHolder is HeroListRowPresenter.ViewHolder) {
                    scrollListener?.onContentScrolled(true)
                    headerName = "Hero"
                } else {
                    if (rowViewHolder != null) {
                        headerName = (row as NormalListRow).headerItem.name
                    }
                    scrollListener?.onContentScrolled(false)
                }
            }
        } else {
            scrollListener?.onContentScrolled(true)
            headerName = "Hero"
        }
        // indexOf gives -1 for a row not in the adapter; adding 1 and coercing gives a reported
        // position of 1, the same as the first row.
        adobeV2AnalyticsTracker.trackRailEvent27(
            viewModel.analyticsParams,
            headerName,
            countPerRow,
            (rowPos + 1).coerceAtLeast(1),
            ""
        )
    }

    /**
     * Builds a navigation intent from the clicked item's type, reports the click with 1-based row
     * and item positions, and starts the activity only when an intent was built.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {
        if (activity != null) {
            val rowsAdapter = adapter as ArrayObjectAdapter
            val rowPos = rowsAdapter.indexOf(row)
            val itemPos: Int
            val model = (row as ListRow).adapter as ArrayObjectAdapter
            itemPos = model.indexOf(item)
            val countPerRow = (row.adapter as ArrayObjectAdapter).size()
            // Hero rows are reported as "Hero"; other rows are cast to NormalListRow to read their
            // header name.
            val headerName: String = if (rowViewHolder is HeroListRowPresenter.ViewHolder) {
                "Hero"
            } else {
                (row as NormalListRow).headerItem.name
            }
            val intent: Intent?
            val contentTitle: String
            val contentId: String
            when (item) {
                is ShowDataUiModel -> {
                    contentId = item.id
                    contentTitle = item.title
                    intent = Intent(
                        activity, ShowDetailsActivity::class.java
                    )
                    intent.putExtra(
                        "ContentId", contentId
                    )
                    intent.putExtra(
                        "ContentTitle", contentTitle
                    )
                    intent.putExtra(
                        "ContentType", DataContentType.SHOW
                    )
                    intent.putExtra(
                        "internal_link", true
                    )
                }
                is SeasonDataUiModel -> {
                    contentId = item.id
                    contentTitle = item.title
                    intent = Intent(
                        activity, ShowDetailsActivity::class.java
                    )
                    intent.putExtra(
                        "ContentId", contentId
                    )
                    intent.putExtra(
                        "ContentTitle", contentTitle
                    )
                    intent.putExtra(
                        "ContentType", DataContentType.SEASON
                    )
                    intent.putExtra(
                        "internal_link", true
                    )
                }
                is EpisodeDataUiModel -> {
                    contentId = item.id
                    contentTitle = item.title
                    intent = Intent(
                        activity, ShowDetailsActivity::class.java
                    )
                    intent.putExtra(
                        "ContentId", contentId
                    )
                    intent.putExtra(
                        "ContentTitle", contentTitle
                    )
                    intent.putExtra(
                        "ContentType", DataContentType.EPISODE
                    )
                    intent.putExtra(
                        "internal_link", true
                    )
                }
                is HeroDataUiModel -> {
                    contentId = item.id
                    contentTitle = item.title
                    var action: Intent?
                    val callToAction = item.callToAction
                    if (callToAction.type?.id == "button") {
                        action = Intent(activity, MainActivity::class.java)
                        action.putExtra("internal_link", true)
                        var url = callToAction.url.toString()
                        if (url.startsWith('/')) {
                            url = url.removePrefix("/")
                        }
                        action.data = Uri.parse("hayu://$url")
                    } else {
                        action = null
                    }
                    intent = action
                }
                is CategoryDataUiModel -> {
                    contentId = item.id
                    contentTitle = item.title
                    intent = Intent(
                        activity, CategoriesActivity::class.java
                    )
                    intent.putExtra(
                        "internal_link", true
                    )
                    intent.putExtra(
                        "ContentId", contentId
                    )
                    intent.putExtra(
                        "ContentTitle", contentTitle
                    )
                }
                else -> {
                    // Other item types are reported with an empty title and id and open nothing.
                    contentTitle = ""
                    contentId = ""
                    intent = null
                }
            }

            // The row position here is rowPos + 1 without the lower bound used for selection, so a
            // row not in the adapter reports 0.
            adobeV2AnalyticsTracker.trackRailAssetEvent75(
                viewModel.analyticsParams,
                headerName,
                rowPos + 1,
                "",
                itemPos + 1,
                countPerRow,
                contentTitle,
                contentId
            )
            if (intent != null) {
                requireActivity().startActivity(intent)
            }
        }
    }

    /**
     * The delays are in milliseconds: the first readiness poll after resume, then the interval
     * between later polls.
     */
    companion object {
        private const val ITEM_VIEW_CACHE_SIZE = 10
        private const val HERO_DEFAULT_DELAY = 8000L
        private const val HERO_SELECTION_INITIAL_DELAY = 5000L
    }
}
