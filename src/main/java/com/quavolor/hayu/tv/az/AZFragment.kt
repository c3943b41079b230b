/*
 * Shows a browse screen as two rows: an index row with one entry per carousel, above a single card
 * row that holds every carousel's cards end to end. The fragment observes its view model and, on a
 * loaded state, builds both rows plus two lookup maps that let each row steer the other. One map
 * gives each carousel's first card index and the other gives the carousel that owns each card.
 * Choosing an index entry moves the card row to that carousel and renames its header, and moving
 * across cards moves the index selection and header to the owning carousel. Clicking a show or
 * episode card opens the details screen, and load and scroll events go to the listeners the host
 * sets.
 */
package com.quavolor.hayu.tv.az

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ClassPresenterSelector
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
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.leanback.FocusChangeHandler
import com.quavolor.hayu.tv.leanback.HeroListRowPresenter
import com.quavolor.hayu.tv.leanback.NormalListRowPresenter
import com.quavolor.hayu.tv.leanback.NormalRowHeaderPresenter
import com.quavolor.hayu.tv.leanback.RowsSupportFragment
import com.quavolor.hayu.tv.leanback.buttonheaderitem.ButtonHeaderItem
import com.quavolor.hayu.tv.leanback.herolistrow.HeroListRow
import com.quavolor.hayu.tv.leanback.normallistrow.CardPresenter
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRow
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import javax.inject.Inject
import unnamed.AZUiState
import unnamed.AdobeV2AnalyticsTracker
import unnamed.ContentScrollListener
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.ImageLoader
import unnamed.LetterIndex
import unnamed.LetterRowPresenter
import unnamed.LoadingCallback
import unnamed.SpacerPresenter
import unnamed.StringResourceProvider
import unnamed.SwrveTracker

class AZFragment : RowsSupportFragment(), OnItemViewClickedListener, FocusChangeHandler, OnItemViewSelectedListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var stringResourceProvider: StringResourceProvider
    @Inject
    lateinit var firebaseTracker: FirebaseTracker
    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
    @Inject
    lateinit var swrveTracker: SwrveTracker

    /**
     * Set by the host. populateRows hands it to the index row presenter, so it must be set before
     * data loads for that row to receive it.
     */
    private var mainMenuListener: ContentScrollListener? = null

    private var cardPresenter: CardPresenter? = null
    private var spacerPresenter: SpacerPresenter? = null
    /**
     * Carousel title to the index of that carousel's first card in the flattened card row. It is
     * rebuilt on each populateRows and stays null before the first one.
     */
    private var carouselPositions: MutableMap<String, Int>? = null
    /**
     * Flattened card index to LetterIndex(carousel index, carousel title). With carousels A (3
     * cards) and B (2 cards), keys 0 to 2 map to (0, A) and keys 3 to 4 map to (1, B).
     */
    private var itemPositions: MutableMap<Int, LetterIndex>? = null

    /**
     * Created lazily on first access, which happens in onActivityCreated after onAttach has
     * injected the factory.
     */
    private val viewModel: AZViewModel by viewModels { viewModelFactory }

    private var loadingListener: LoadingCallback? = null
    /**
     * Title of the carousel whose cards are currently targeted. It is compared ignoring case, so
     * the card grid only jumps when the carousel actually changes and its position inside a
     * carousel is kept.
     */
    private var currentCarouselTitle = ""

    /**
     * Rebuilds the whole screen from the loaded carousels. The row adapter gets an index row at
     * position 0 and one card row at position 1, which matches ROW_FIRST_ELEMENT and
     * ROW_SECOND_ELEMENT.
     */
    private fun populateRows(list: List<CarouselUiModel>): Unit = with(list) {
        val rowsAdapter = ArrayObjectAdapter(ClassPresenterSelector().apply {
            val azRowPresenter = LetterRowPresenter(0, false).apply {
                expandedRowHeight = 60
                rowHeight = 60
                selectEffectEnabled = false
                setSelectionListener(mainMenuListener)
            }
            addClassPresenter(NormalListRow::class.java, NormalListRowPresenter(CARD_LIST_COUNT, stringResourceProvider))
            addClassPresenter(HeroListRow::class.java, HeroListRowPresenter(0))
            addClassPresenter(ListRow::class.java, azRowPresenter)
        })
        // The card and spacer presenters are created once and reused when the rows are rebuilt.
        if (cardPresenter == null) {
            cardPresenter = CardPresenter(imageLoader)
        }
        if (spacerPresenter == null) {
            spacerPresenter = SpacerPresenter()
        }

        //Carousel adapter to hold all items of all carousels
        val carouselListAdapter = ArrayObjectAdapter(cardPresenter)
        //Add the spacer view to the line list row to position it correctly
        val itemListAdapter = ArrayObjectAdapter(spacerPresenter)

        //Mapping of carousel start positions
        carouselPositions = mutableMapOf()
        itemPositions = mutableMapOf()
        var start: Int
        // For A (3 cards) then B (2 cards), the loop records A at start 0 and B at start 3, giving
        // 5 cards in total. If two carousels share a title, carouselPositions keeps the later
        // one's start.
        list.forEachIndexed { index, _ ->
            start = maxOf(0, carouselListAdapter.size())
            carouselListAdapter.addAll(start, list[index].dataUiModelList)
            //Store position of carousel items
            carouselPositions!![list[index].carouselTitle] = start

            // Adds one entry per card. Keying by the current map size yields keys 0, 1, 2 and so
            // on, in step with the card indices in carouselListAdapter.
            list[index].dataUiModelList.forEachIndexed { _, _ ->
                //Store position of item within carousel
                itemPositions!![maxOf(itemPositions!!.size, 0)] = LetterIndex(index, list[index].carouselTitle)
            }
        }

        // The index row holds the carousel models themselves, so an entry's position in this row
        // equals its carousel's index in list.
        itemListAdapter.addAll(0, list)

        // The card row header starts with the first card's carousel title, which is null when list
        // is empty.
        rowsAdapter.add(ListRow(itemListAdapter))
        //Add item row headers and carousels
        rowsAdapter.add(NormalListRow(ButtonHeaderItem(0, itemPositions!![0]?.title), carouselListAdapter))
        adapter = rowsAdapter

        // Listeners are registered only after both maps exist, so the handlers' non-null reads of
        // the maps find them.
        registerItemListeners()

        // The host is told loading is done as soon as the adapter is set. The accessibility
        // announcement waits 500 ms on the main thread.
        loadingListener?.onLoadingComplete(true)
        Handler(Looper.getMainLooper()).postDelayed({ announcePageLoaded()}, 500L)
    }

    private fun announcePageLoaded() {
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.azPageLoaded))
    }

    private fun registerItemListeners() {
        setOnItemViewClickedListener(this)
        setOnItemViewSelectedListener(this)
    }

    fun setLoadingListener(listener: LoadingCallback?) {
        loadingListener = listener
    }

    fun setMainMenuListener(listener: ContentScrollListener?) {
        mainMenuListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentView = view.findViewById<BrowseFrameLayout>(R.id.fragment_content)
    }

    override fun getRowScreenLayout() = R.layout.fragment_az

    /**
     * The observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed. Each
     * Loaded state rebuilds every row.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner, Observer {
            handleViewModelState(it)
        })

        adobeV2AnalyticsTracker.trackEvent1(viewModel.analyticsData)
    }

    /**
     * Loading changes nothing. Error still reports onLoadingComplete so the host stops waiting,
     * but no rows are built.
     */
    private fun handleViewModelState(uiModel: AZUiState) {
        when (uiModel) {
            is AZUiState.Loading -> {
            }
            is AZUiState.Error -> {
                adobeV2AnalyticsTracker.trackError(viewModel.analyticsData, uiModel.error)
                loadingListener?.onLoadingComplete(true)
            }
            is AZUiState.Loaded -> {
                populateRows(uiModel.carousels)
            }
        }
    }

    /**
     * Index entry clicks retarget the card row and move focus to it. Show and episode clicks open
     * ShowDetailsActivity.
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder,
                               item: Any,
                               viewHolder1: RowPresenter.ViewHolder,
                               row: Row) {
        var title = ""
        var contentId = ""
        var intent: Intent? = null
        activity?.let {
            // Positions are taken before the item type is checked and are used only for analytics.
            // numberOfCarousels is the item count of the clicked row's adapter.
            val rowPosition = (adapter as ArrayObjectAdapter).indexOf(row)
            val itemPosition = ((row as ListRow).adapter as ArrayObjectAdapter).indexOf(item)
            val numberOfCarousels = (row.adapter as ArrayObjectAdapter).size()
            // The title is read before a click can change it, so analytics reports the carousel as
            // it was.
            val carouselTitle = currentCarouselTitle

            when (item) {
                is CarouselUiModel -> {
                    val selectedTitle = item.carouselTitle
                    val rowViewHolder = getRowViewHolder(1)
                    if (rowViewHolder != null) {
                        val vh = rowViewHolder as NormalListRowPresenter.ViewHolder
                        val headerViewHolder =
                            (vh.headerViewHolder as NormalRowHeaderPresenter.ViewHolder)
                        headerViewHolder.setTitleText(selectedTitle)

                        // Re-clicking the current carousel keeps the card position. A new carousel
                        // moves the grid to its first card and expands the row.
                        if (!currentCarouselTitle.equals(selectedTitle, ignoreCase = true)) {
                            currentCarouselTitle = selectedTitle
                            val carouselPosition = carouselPositions!![selectedTitle]
                            carouselPosition?.let { pos ->
                                vh.gridView.selectedPosition = pos
                                vh.listRowPresenter.setRowViewExpanded(vh, true)
                            }
                        }

                        // Moves the selection down to the card row after retargeting it.
                        setSelectedPosition(ROW_SECOND_ELEMENT)
                    }

                    // Returns early, so index clicks send no analytics and open nothing.
                    return
                }
                is ShowDataUiModel -> {
                    intent = Intent(activity, ShowDetailsActivity::class.java)
                    intent.putExtra("ContentId", item.id)
                    intent.putExtra("ContentTitle", item.title)
                    intent.putExtra("ContentType", DataContentType.SHOW)
                    intent.putExtra("internal_link", true)
                    title = item.title
                    contentId = item.id
                }
                is EpisodeDataUiModel -> {
                    intent = Intent(activity, ShowDetailsActivity::class.java)
                    intent.putExtra("ContentId", item.id)
                    intent.putExtra("ContentTitle", item.title)
                    intent.putExtra("ContentType", DataContentType.EPISODE)
                    intent.putExtra("internal_link", true)
                    title = item.title
                    contentId = item.id
                }
            }

            // For any other item type intent stays null and the click does nothing.
            intent?.let { _ ->
                adobeV2AnalyticsTracker.trackRailAssetEvent75(viewModel.analyticsData, carouselTitle, rowPosition, "", itemPosition, numberOfCarousels, title, contentId)
                swrveTracker.trackAzShowClick(title)
                requireActivity().startActivity(intent)
            }
        }
    }

    /**
     * Keeps the two rows in sync while the selection moves, in both directions.
     */
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?,
                                item: Any?,
                                rowViewHolder: RowPresenter.ViewHolder?,
                                row: Row?) {
        activity?.let {
            // Any selection outside the index row reports the content as scrolled to the main menu
            // listener.
            if (rowViewHolder !is LetterRowPresenter.LetterRowViewHolder) {
                mainMenuListener?.onContentScrolled(false, true)
            }
            when (item) {
                is CarouselUiModel -> {
                    val carouselTitle = item.carouselTitle
                    // If the card row has no view holder yet, the handler stops without changing
                    // anything.
                    val rowRelativePosition = getRowViewHolder(ROW_SECOND_ELEMENT) ?: return
                    val vh = rowRelativePosition as NormalListRowPresenter.ViewHolder
                    val headerViewHolder =
                        (vh.headerViewHolder as NormalRowHeaderPresenter.ViewHolder)
                    headerViewHolder.setTitleText(carouselTitle)

                    if (!currentCarouselTitle.equals(carouselTitle, ignoreCase = true)) {
                        currentCarouselTitle = carouselTitle
                        val carouselPosition = carouselPositions!![carouselTitle]
                        carouselPosition?.let { pos ->
                            vh.gridView.selectedPosition = pos
                            vh.listRowPresenter.setRowViewExpanded(vh, true)
                        }
                    }
                }
                is ShowDataUiModel -> {
                    val vh = rowViewHolder as NormalListRowPresenter.ViewHolder
                    // The grid's selected position is the flattened card index. With A (3) and B
                    // (2), index 4 maps to (1, B), so the header shows B and the index row moves
                    // to entry 1.
                    val itemPosition = vh.gridView.selectedPosition
                    val letterIndex = itemPositions?.get(itemPosition)
                    val numberOfCarousels = ((row as ListRow).adapter as ArrayObjectAdapter).size()
                    val headerViewHolder =
                        (vh.headerViewHolder as NormalRowHeaderPresenter.ViewHolder)
                    headerViewHolder.setTitleText(letterIndex?.title)
                    val rowRelativePosition = getRowViewHolder(ROW_FIRST_ELEMENT)
                    if (rowRelativePosition != null) {
                        val azRowVh = (rowRelativePosition as LetterRowPresenter.LetterRowViewHolder)
                        // Moves the index row to the owning carousel without moving focus.
                        // Updating currentCarouselTitle here keeps a later index selection of the
                        // same carousel from jumping the card grid.
                        azRowVh.gridView.selectedPosition = letterIndex!!.position
                        if (!currentCarouselTitle.equals(letterIndex.title, ignoreCase = true)) {
                            currentCarouselTitle = letterIndex.title
                        }
                    }

                    //Page view
                    adobeV2AnalyticsTracker.trackRailEvent27(viewModel.analyticsData, currentCarouselTitle, numberOfCarousels, 1, "")
                }
            }
        }
    }

    /**
     * Reports the opposite flags to a content selection: the main menu is focused, not scrolled.
     */
    override fun onMainMenuFocused() {
        mainMenuListener?.onContentScrolled(true, false)
    }

    /**
     * Injection runs first so the lateinit fields, including firebaseTracker on the next lines,
     * are set before anything reads them.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
        firebaseTracker.trackScreen(requireActivity(), AZFragment::class.java.simpleName)
    }

    companion object {
        /**
         * CARD_LIST_COUNT is passed to NormalListRowPresenter. The ROW constants are the positions
         * of the index row and the card row in the row adapter.
         */
        private const val CARD_LIST_COUNT = 3
        private const val ROW_FIRST_ELEMENT = 0
        private const val ROW_SECOND_ELEMENT = 1
    }
}
