/*
 * Shows the leanback rows of the My Shows screen: a profile header row followed by one rail per
 * carousel. The view model's UI state is observed on the view lifecycle. Each non-empty
 * RailUiModel rebuilds the adapter, registers this fragment as the click and selection listener,
 * and reports loading complete. Clicks open show, episode or category screens and send Adobe
 * events. Selections tell menuController whether the header or a rail has focus. The view model is
 * also added as an observer of the view lifecycle from start to stop.
 */
package com.quavolor.hayu.tv.myshows

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ListRow
import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CategoryDataUiModel
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.categories.CategoriesActivity
import com.quavolor.hayu.tv.leanback.EmptyListRowPresenter
import com.quavolor.hayu.tv.leanback.MyShowsHeaderRowPresenter
import com.quavolor.hayu.tv.leanback.NavigateDownHandler
import com.quavolor.hayu.tv.leanback.NavigateUpHandler
import com.quavolor.hayu.tv.leanback.NormalListRowPresenter
import com.quavolor.hayu.tv.leanback.RowsSupportFragment
import com.quavolor.hayu.tv.leanback.emptylistrow.EmptyListRow
import com.quavolor.hayu.tv.leanback.iconheaderitem.IconHeaderItem
import com.quavolor.hayu.tv.leanback.myshowsheader.MyShowsHeaderRow
import com.quavolor.hayu.tv.leanback.normallistrow.CardPresenter
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRow
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import javax.inject.Inject
import unnamed.AdobeV2AnalyticsTracker
import unnamed.ContentScrollListener
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.ImageLoader
import unnamed.LoadingCallback
import unnamed.Logs
import unnamed.MenuFocusListener
import unnamed.MyShowsUiModel
import unnamed.StringResourceProvider
import unnamed.SwrveTracker

class MyShowsFragment : RowsSupportFragment(), OnItemViewClickedListener, OnItemViewSelectedListener {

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
     * Resolved lazily through the injected factory, so it must not be read before
     * FragmentInjector.inject has run in onAttach.
     */
    private val viewModel: MyShowsViewModel by viewModels { viewModelFactory }

    /**
     * The host sets these; when null, the scroll and loading notifications are skipped.
     */
    var menuController: ContentScrollListener? = null
    var railLoadingListener: LoadingCallback? = null

    /**
     * Row 0 is always the header, so position 1 is the first rail. The selection is set both
     * smoothly and immediately before focus is requested.
     */
    private val navigateDownHandler: NavigateDownHandler = object : NavigateDownHandler {
        override fun onNavigateDown() {
            verticalGridView.setSelectedPositionSmooth(1)
            verticalGridView.setSelectedPosition(1, 0)
            verticalGridView.requestFocus()
        }
    }

    /**
     * Rows are laid out as the header at adapter position 0, then one row per carousel. A carousel
     * with items becomes a NormalListRow, and an empty carousel becomes an EmptyListRow with an
     * add icon. Header ids use the carousel index, which is one less than the adapter position.
     * For example, carousels A (3 items) and B (0 items) give: header at position 0, a
     * NormalListRow with id 0 at position 1, and an EmptyListRow with id 1 at position 2.
     */
    private fun buildRows(carouselUiModels: List<CarouselUiModel>?, profileName: String, avatarAssetUrl: String) {
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(NormalListRow::class.java, NormalListRowPresenter(3, stringResourceProvider))
        val myShowsHeaderRowPresenter = MyShowsHeaderRowPresenter(imageLoader)
        myShowsHeaderRowPresenter.downHandler = navigateDownHandler
        myShowsHeaderRowPresenter.upHandler = (object : NavigateUpHandler {
            override fun onNavigateUp(completeCallback: Runnable?) {
                val screemLayout = verticalGridView
                // The work is posted to the grid so that it runs after the current key event. The
                // host activity must implement MenuFocusListener, or the cast throws.
                screemLayout.post {
                    verticalGridView.setSelectedPositionSmooth(0)
                    (activity as MenuFocusListener).focusMainMenu()
                    completeCallback?.run()
                }
            }
        })
        presenterSelector.addClassPresenter(MyShowsHeaderRow::class.java, myShowsHeaderRowPresenter)
        presenterSelector.addClassPresenter(EmptyListRow::class.java, EmptyListRowPresenter(imageLoader))
        val railsAdapter = ArrayObjectAdapter(presenterSelector)
        val cardPresenter = CardPresenter(imageLoader)
        if (carouselUiModels != null) {
            railsAdapter.add(
                MyShowsHeaderRow(profileName, avatarAssetUrl)
            )

            for (i in carouselUiModels.indices) {
                if (carouselUiModels[i].dataUiModelList.isNotEmpty()) {
                    val carouselAdapter = ArrayObjectAdapter(cardPresenter)
                    carouselAdapter.addAll(0, carouselUiModels[i].dataUiModelList)
                    val headerItem = HeaderItem(
                        i.toLong(),
                        carouselUiModels[i].carouselTitle
                    )
                    railsAdapter.add(NormalListRow(headerItem, carouselAdapter))
                } else {
                    val item = IconHeaderItem(i, carouselUiModels[i].carouselTitle).apply {
                        setIcon(R.drawable.ic_add)
                    }
                    railsAdapter.add(EmptyListRow(carouselUiModels[i], item))
                }
            }
        }
        // Assigning a new adapter replaces every previously built row.
        adapter = railsAdapter
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.myShowsPageLoaded))
    }

    private fun onUiModelChanged(uiModel: MyShowsUiModel) {
        when (uiModel) {
            is MyShowsUiModel.Loading -> {}
            is MyShowsUiModel.RailUiModel -> {
                val carouselUiModels = uiModel.carouselUiModels
                // With a null or empty list, no rows, listeners or loading callback are set, but
                // the analytics event below is still sent.
                if (!carouselUiModels.isNullOrEmpty()) {
                    buildRows(carouselUiModels, uiModel.profileName, uiModel.avatar)
                    // Listeners are set only once rows exist, so no click or selection arrives
                    // before the first build.
                    registerListeners()
                    railLoadingListener?.onLoadingComplete(true)
                }
                adobeV2AnalyticsTracker.trackEvent1(viewModel.getAnalyticsParams())
            }
        }
    }

    private fun registerListeners() {
        onItemViewClickedListener = this
        onItemViewSelectedListener = this
    }

    /**
     * Here rowIndex counts the header row, so the first rail reports 1, while itemIndex is the
     * card's position within its rail. An item that is not a show, episode or category leaves the
     * title and id empty and builds no intent, but the asset event is still sent.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        viewHolder1: RowPresenter.ViewHolder,
        row: Row
    ) {
        if (activity != null) {
            val rowArrayAdapter = (adapter as ArrayObjectAdapter)
            val rowIndex = rowArrayAdapter.indexOf(row)
            val actionListRow = row as ListRow
            val itemArrayAdapter = actionListRow.adapter as ArrayObjectAdapter
            val itemIndex = itemArrayAdapter.indexOf(item)
            val itemsCount = (actionListRow.adapter as ArrayObjectAdapter).size()
            // A row without a header reports an empty rail title.
            val rowTitle = if (actionListRow.headerItem != null) actionListRow.headerItem.name else ""
            var intent: Intent? = null
            var itemTitle = ""
            var id = ""
            // Shows and episodes both open ShowDetailsActivity and differ only in ContentType.
            // Only show clicks are also sent to Swrve.
            if (item is ShowDataUiModel) {
                id = item.id
                itemTitle = item.title
                intent =
                    Intent(activity, ShowDetailsActivity::class.java)
                intent.putExtra("ContentId", id)
                intent.putExtra("ContentTitle", itemTitle)
                intent.putExtra("ContentType", DataContentType.SHOW)
                intent.putExtra("internal_link", true)
                swrveTracker.trackMyShowsRailItemClick(itemTitle)
            } else if (item is EpisodeDataUiModel) {
                id = item.id
                itemTitle = item.title
                intent =
                    Intent(activity, ShowDetailsActivity::class.java)
                intent.putExtra("ContentId", id)
                intent.putExtra("ContentTitle", itemTitle)
                intent.putExtra("ContentType", DataContentType.EPISODE)
                intent.putExtra("internal_link", true)
            } else if (item is CategoryDataUiModel) {
                id = item.id
                itemTitle = item.title
                intent =
                    Intent(activity, CategoriesActivity::class.java)
                intent.putExtra("ContentId", id)
                intent.putExtra("ContentTitle", itemTitle)
                intent.putExtra("internal_link", true)
            }
            adobeV2AnalyticsTracker.trackRailAssetEvent75(
                viewModel.getAnalyticsParams(),
                rowTitle,
                rowIndex,
                "",
                itemIndex,
                itemsCount,
                itemTitle,
                id
            )
            if(intent != null) {
                requireActivity().startActivity(intent, null)
            }
        }
    }


    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        Logs.log("onItemSelected() ${rowViewHolder?.javaClass?.canonicalName}")
        // The header row reports (true, false) to the menu controller. A NormalListRow reports
        // false and sends a rail event. Any other row, such as an EmptyListRow, does nothing.
        when (rowViewHolder) {
            null -> {}
            is MyShowsHeaderRowPresenter.ViewHolder -> {
                menuController?.onContentScrolled(true, false)
            }
            else -> {
                if (row is NormalListRow) {
                    menuController?.onContentScrolled(false)
                    val rowArrayAdapter = (adapter as ArrayObjectAdapter)
                    val rowIndex = rowArrayAdapter.indexOf(row)
                    // headerItem is always set for NormalListRow in buildRows, so name is read
                    // without a null check.
                    val railTitle = row.headerItem.name
                    val rowItems = ((row as ListRow).adapter as ArrayObjectAdapter).size()
                    adobeV2AnalyticsTracker.trackRailEvent27(
                        viewModel.getAnalyticsParams(),
                        railTitle,
                        rowItems,
                        rowIndex,
                        ""
                    )
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so rows
        // are not built for a dead view.
        viewModel.getUiState().observe(viewLifecycleOwner, { onUiModelChanged(it) })
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so that the injected fields are ready for the
        // tracking call below and for onCreate.
        FragmentInjector.inject(this)
        super.onAttach(context)
        firebaseTracker.trackScreen(requireActivity(), "MyShowsFragment")
    }

    override fun getRowScreenLayout(): Int {
        return R.layout.fragment_myshows
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is announced before the rows load; buildRows later announces that the page has
        // loaded.
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
    }

    override fun onStart() {
        super.onStart()
        // Adding in onStart and removing in onStop keeps one registration per visible period, so
        // repeated start/stop cycles do not add duplicate observers.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onStop() {
        super.onStop()
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
    }

    companion object
}
