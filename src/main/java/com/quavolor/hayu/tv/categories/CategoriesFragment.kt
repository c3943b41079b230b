/*
 * Shows one category's carousels as Leanback rows and reloads them in place when another category
 * card is clicked. Dependencies are injected in onAttach. onCreate reads the id and title from the
 * arguments and builds the row adapter. onViewCreated shows the loading view, observes the view
 * model's viewState and requests the data. Each DataReceived or AddRemoveError state rebuilds
 * every row through populateRows; the first row carries a button header that adds the category to,
 * or removes it from, the user's list. Clicks, selections and page loads all write into the view
 * model's shared analyticsData map before the Adobe tracker reads it.
 */
package com.quavolor.hayu.tv.categories

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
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
import com.quavolor.hayu.presentation.uimodel.CategoryDataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.leanback.NormalListRowPresenter
import com.quavolor.hayu.tv.leanback.NormalListRowWithButtonPresenter
import com.quavolor.hayu.tv.leanback.RowsSupportFragment
import com.quavolor.hayu.tv.leanback.buttonheaderitem.ButtonHeaderItem
import com.quavolor.hayu.tv.leanback.normallistrow.CardPresenter
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRow
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRowView
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRowWithButton
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import tv.accedo.widget.dotindicator.DotProgressBar
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CarouselState2
import unnamed.ContentScrollListener
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.StringResourceProvider
import java.util.Locale
import javax.inject.Inject

/**
 * The fragment acts as its own item click and selection listener; setupListeners registers both on
 * the first populate only.
 */
class CategoriesFragment : RowsSupportFragment(),
    OnItemViewClickedListener,
    OnItemViewSelectedListener {

    /**
     * The viewModels delegate reads this factory lazily, so no code may touch viewModel before
     * injection in onAttach has run.
     */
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

    /**
     * A new presenter replaces this one on every populateRows; updateFirstRowHolder hooks its
     * selection listener onto whichever instance is current.
     */
    private var cardPresenter: CardPresenter? = null
    /**
     * Set by newInstance, and replaced in onViewCreated when the hosting activity implements
     * ContentScrollListener.
     */
    private var contentScrolledCallback: ContentScrollListener? = null

    private lateinit var rowsAdapter: ArrayObjectAdapter
    private val viewModel by viewModels<CategoriesViewModel> { viewModelFactory }

    /**
     * Overwritten in onCreate from the arguments, which may yield null if the key is absent, and
     * again when a category card is clicked; both fetching and add/remove use it.
     */
    private var contentId: String? = ""
    private var contentTitle: String? = ""
    /**
     * Guards setupListeners so the listeners are registered on the first populate only.
     */
    private var firstLoad = true
    private var loadingView: View? = null
    private var dotProgressBar: DotProgressBar? = null

    /**
     * Both keys get the same name in the shared map, so the next tracker call that receives
     * analyticsData reports it.
     */
    private fun putTrackingKeys(name: String) {
        viewModel.analyticsData["s.prop37"] = name
        viewModel.analyticsData["eVar49"] = name
    }

    /**
     * The click is routed to the companion's onHeaderClicked with this fragment passed explicitly,
     * since that function has no receiver.
     */
    private fun createHeaderClickListener(item: ButtonHeaderItem): View.OnClickListener {
        val fragment = this
        return View.OnClickListener { view -> onHeaderClicked(item, fragment, view) }
    }

    /**
     * Acts only while the loading view is visible, so populates after the fade has set it to GONE
     * do not schedule another hide.
     */
    private fun scheduleLoadingHide() {
        val view = loadingView
        // hide the loading view
        if (view != null && view.visibility == View.VISIBLE) {
            val fragment = this
            // The 600 ms delay plus the 800 ms fade in hideLoadingView means the loading view
            // disappears about 1.4 s after the data arrives.
            view.postDelayed({ hideLoadingView(fragment) }, 600L)
        }
    }

    /**
     * When the list is null, the existing rows are kept, but the adapter is still reassigned, the
     * hide is scheduled and focus is requested.
     */
    private fun populateRows(
        list: List<CarouselUiModel>?,
        isFavourite: Boolean,
        showButton: Boolean
    ) {
        // Clearing the item animator stops the grid from animating rows while they are all
        // rebuilt.
        with(verticalGridView) {
            itemAnimator = null
        }
        cardPresenter = CardPresenter(imageLoader)

        // setup the rows
        list?.let {
            // Every row is discarded and rebuilt; each carousel gets its own item adapter, and its
            // index in the list becomes its row position and header id.
            rowsAdapter.clear()
            for (i in it.indices) {
                val rowAdapter = ArrayObjectAdapter(cardPresenter)
                rowAdapter.addAll(0, list[i].dataUiModelList)
                val row = createRow(
                    i,
                    it,
                    isFavourite,
                    showButton,
                    rowAdapter
                )
                rowsAdapter.add(row)
            }
        }

        // Registration happens only on the first populate; later rebuilds reuse the listeners
        // already set.
        if (firstLoad) {
            setupListeners()
        }
        firstLoad = false

        // schedule the loading hide
        scheduleLoadingHide()

        // set the adapter
        adapter = rowsAdapter

        // request focus to allow for dpad navigation
        verticalGridView.requestFocus()
    }

    private fun setupListeners() {
        setOnItemViewClickedListener(this)
        if (onItemViewSelectedListener == null) {
            setOnItemViewSelectedListener(this)
        }
    }

    /**
     * Example: with three carousels, index 0 becomes a NormalListRowWithButton with a
     * ButtonHeaderItem of id 0, and indexes 1 and 2 become NormalListRow with plain HeaderItem ids
     * 1 and 2.
     */
    private fun createRow(
        i: Int,
        list: List<CarouselUiModel>,
        isFavourite: Boolean,
        showButton: Boolean,
        rowAdapter: ObjectAdapter
    ): NormalListRow {
        val headerItem: HeaderItem
        val row: NormalListRow
        headerItem = if (i == 0) {
            // the header
            val item = ButtonHeaderItem(
                i.toLong(),
                list[i].carouselTitle,
                isFavourite
            )
            item
        } else {
            val item = HeaderItem(
                i.toLong(),
                list[i].carouselTitle
            )
            item
        }

        // create a row
        if (i == 0) {
            val item = headerItem as ButtonHeaderItem
            // Whether the button shows follows showButton, which handleUiModel passes as
            // isLoggedIn for DataReceived and as true after an add/remove error.
            item.setShowButton(showButton && i == 0)
            item.description = list[i].carouselDescription
            item.setSelectedText(stringResourceProvider.getString(R.string.addToMyCategories))
            item.setDeselectedText(stringResourceProvider.getString(R.string.removeFromMyCategories))
            // The listener holds this header item, so a click reads the favourite state the header
            // was built with.
            item.setOnClickListener(createHeaderClickListener(item))

            row = NormalListRowWithButton(
                headerItem,
                rowAdapter
            )
        } else {
            row = NormalListRow(
                headerItem,
                rowAdapter
            )
        }
        return row
    }

    /**
     * Any running animation on the view is cleared before it is made visible, and screen readers
     * are told that processing has started.
     */
    private fun showLoading() {
        // show the loading view
        loadingView?.clearAnimation()
        dotProgressBar?.startAnimation()
        loadingView?.visibility = View.VISIBLE
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
    }

    /**
     * Fragment factory method.
     *
     * @param contentId    the id of the category
     * @param contentTitle the content title
     * @return a new instance of a fragment with the arguments for this fragment
     */
    fun newInstance(
        contentId: String,
        contentTitle: String,
        callback: ContentScrollListener?
    ): CategoriesFragment {
        // The callback is kept only in a field, not in the arguments. If the activity implements
        // ContentScrollListener, onViewCreated replaces it.
        val bundle = Bundle()
        // The id and title go into the arguments so that onCreate can read them back under the
        // same keys.
        bundle.putString(CategoriesActivity.CONTENT_ID, contentId)
        bundle.putString(CategoriesActivity.CONTENT_TITLE, contentTitle)
        val fragment = CategoriesFragment()
        fragment.setArguments(bundle)
        fragment.contentScrolledCallback = callback
        return fragment
    }

    /**
     * Row 0 is aligned as unselected, and a listener is installed that realigns it once a card is
     * selected. Nothing happens unless row 0's holder is the button row presenter's ViewHolder
     * with a NormalListRowView.
     */
    fun updateFirstRowHolder() {
        if (getRowViewHolder(0) != null) {
            val rowViewHolder = getRowViewHolder(0) as RowPresenter.ViewHolder
            if (rowViewHolder.view is NormalListRowView && rowViewHolder is NormalListRowWithButtonPresenter.ViewHolder) {
                val holder = rowViewHolder as NormalListRowWithButtonPresenter.ViewHolder
                holder.listRowPresenter.setRowAlignment(
                    rowViewHolder,
                    holder.type,
                    false
                )
                cardPresenter?.let { presenter ->
                    presenter.setSelectionListener { selected ->
                        onCardSelectionChanged(
                            rowViewHolder,
                            presenter,
                            selected
                        )
                    }
                }
            }
        }
    }

    /**
     * The casts require the row to be a ListRow backed by an ArrayObjectAdapter, as every row
     * built in populateRows is.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        viewHolder1: RowPresenter.ViewHolder,
        row: Row
    ) {
        if (activity != null) {
            val rowIndex = (adapter as ArrayObjectAdapter).indexOf(row)
            val itemIndex = ((row as ListRow).adapter as ArrayObjectAdapter).indexOf(
                item
            )
            val itemCount = (row.adapter as ArrayObjectAdapter).size()
            // A row without a header is tracked with an empty name.
            val name =
                if (row.headerItem != null) row.headerItem.name else ""

            val id: String
            val title: String
            // Only a show click creates an intent; the other kinds stay in this fragment.
            var intent: Intent? = null

            // which kind is the item ?
            if (item is ShowDataUiModel) {
                id = item.id
                title = item.title

                intent = Intent(
                    activity,
                    ShowDetailsActivity::class.java
                )
                intent.putExtra("ContentId", id)
                intent.putExtra("ContentTitle", title)
                intent.putExtra("ContentType", DataContentType.SHOW)
                intent.putExtra("internal_link", true)

            } else if (item is CategoryDataUiModel) {
                id = item.id
                title = item.title


                // update categories
                this.contentTitle = item.title
                this.contentId = item.id
                this.viewModel.fetchCategoriesData(this.contentId)

            } else {
                // Items of any other kind are still tracked, with an empty id and title.
                id = ""
                title = ""
            }

            // we update the adobe data
            adobeV2AnalyticsTracker.trackRailAssetEvent75(
                viewModel.analyticsData,
                name,
                rowIndex,
                "",
                itemIndex,
                itemCount,
                title,
                id
            )

            // and launch the activity if needed
            if (intent != null) {
                // The rail asset event has already been tracked at this point, for every kind of
                // item.
                requireActivity().startActivity(intent)
            }
        }
    }

    /**
     * Tells the scroll callback true only when the selected row is the button row; a null row or
     * any other row gives false.
     */
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        Logger.log("onItemSelected() type: " + rowViewHolder?.javaClass?.canonicalName)

        // when scrolling the rows - maybe update the offset
        if (row is NormalListRowWithButton) {
            contentScrolledCallback?.onContentScrolled(true)
        } else {
            contentScrolledCallback?.onContentScrolled(false)
        }

        // track only when a row view holder is present
        if (rowViewHolder != null) {
            // ArrayObjectAdapter.indexOf returns -1 when the row is not in the adapter, and that
            // value is then tracked as is.
            val rowIndex = (adapter as ArrayObjectAdapter).indexOf(row)
            val name = row?.headerItem?.name ?: ""
            val itemCount = ((row as ListRow).adapter as ArrayObjectAdapter).size()
            adobeV2AnalyticsTracker.trackRailEvent27(
                viewModel.analyticsData,
                name,
                itemCount,
                rowIndex,
                "")
        }
    }

    /**
     * Injection must come before super.onAttach and before trackScreen, which uses the injected
     * tracker.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)

        firebaseTracker.trackScreen(requireActivity(), "CategoriesFragment")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // requireArguments throws when no arguments were set, so the fragment must be created
        // through newInstance.
        val bundle = requireArguments()
        contentTitle = bundle.getString(CategoriesActivity.CONTENT_TITLE)
        contentId = requireArguments().getString(CategoriesActivity.CONTENT_ID)

        // setup the adapter
        val presenterSelector = ClassPresenterSelector()
        // ClassPresenterSelector picks a presenter by the row's class, so the button row and plain
        // rows get different presenters.
        presenterSelector.addClassPresenter(NormalListRow::class.java, NormalListRowPresenter())
        presenterSelector.addClassPresenter(
            NormalListRowWithButton::class.java, NormalListRowWithButtonPresenter(
                3, stringResourceProvider
            )
        )

        // create the adapter
        rowsAdapter =
            ArrayObjectAdapter(presenterSelector)
    }

    override fun onStart() {
        super.onStart()
        // The view model observes the view lifecycle only between onStart and onStop, and is
        // removed again in onStop.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onStop() {
        super.onStop()
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
    }

    /**
     * The loading view is shown, then the observer is registered, then the fetch starts, so the
     * state that arrives can hide the loading view.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // setup the loading
        loadingView = view.findViewById(R.id.loading)
        dotProgressBar = loadingView?.findViewById(R.id.dot_progress)

        // show the loading view
        showLoading()

        observeLiveData()

        // data
        viewModel.fetchCategoriesData(contentId)
        // The activity as a listener takes precedence over any callback passed to newInstance.
        if (activity is ContentScrollListener) {
            contentScrolledCallback = activity as ContentScrollListener
        }
    }

    /**
     * Binding to viewLifecycleOwner ends observation when the view is destroyed, even though the
     * fragment lives on.
     */
    private fun observeLiveData() {
        val fragment = this
        viewModel.viewState.observe(
            viewLifecycleOwner,
            Observer<CarouselState2> { uiModel -> handleUiModel(fragment, uiModel) }
        )
    }

    /**
     * The layout must contain R.id.loading with R.id.dot_progress inside it, which onViewCreated
     * looks up.
     */
    override fun getRowScreenLayout(): Int {
        return R.layout.fragment_categories
    }

    companion object {
        /**
         * The tracking keys are the same in both branches. The event depends on the current state:
         * trackEvent71 when not a favourite, trackEvent70 when it is. Nothing is sent to the view
         * model when contentId is null.
         */
        private fun onHeaderClicked(
            header: ButtonHeaderItem,
            fragment: CategoriesFragment,
            view: View
        ) {
            if (!header.isFavourite) {
                fragment.putTrackingKeys(header.name)
                fragment.adobeV2AnalyticsTracker.trackEvent71(fragment.viewModel.analyticsData)
            } else {
                fragment.putTrackingKeys(header.name)
                fragment.adobeV2AnalyticsTracker.trackEvent70(fragment.viewModel.analyticsData)
            }

            fragment.contentId?.let {
                fragment.viewModel.addRemoveItemsToList(
                    it,
                    header.isFavourite
                )
            }
        }

        /**
         * The fade runs from the current alpha to 0 over 800 ms. The view turns GONE and the dots
         * stop only when the fade ends, while the loaded announcement is sent as the fade starts.
         */
        private fun hideLoadingView(fragment: CategoriesFragment) {
            fragment.loadingView?.let { view ->
                view.clearAnimation()
                view.animate()
                    .alpha(0f)
                    .setDuration(800)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            view.visibility = View.GONE
                            fragment.dotProgressBar?.stopAnimation()
                        }
                    })
                HayuTvApp.sendAccessibilityAnnouncement(fragment.stringResourceProvider.getString(R.string.categoryPageLoaded))
            }
        }

        /**
         * Only a selection (true) acts; after that first selection the listener removes itself, so
         * the alignment changes once.
         */
        private fun onCardSelectionChanged(
            vh: RowPresenter.ViewHolder,
            presenter: CardPresenter,
            selected: Boolean
        ) {
            if (selected) {
                val holder = vh as NormalListRowWithButtonPresenter.ViewHolder
                holder.listRowPresenter.setRowAlignment(vh, holder.type, selected)
                presenter.setSelectionListener(null)
            }
        }

        /**
         * Initial is ignored. DataReceived rebuilds the rows, fills the page keys and tracks the
         * page load. AddRemoveComplete leaves the rows as they are. AddRemoveError rebuilds with
         * the returned data and shows a toast. Error is only tracked, and the loading view is left
         * as it is.
         */
        private fun handleUiModel(
            fragment: CategoriesFragment,
            uiModel: CarouselState2
        ) {
            when (uiModel) {
                is CarouselState2.Initial -> return
                is CarouselState2.DataReceived -> {
                    fragment.populateRows(
                        uiModel.carouselData,
                        uiModel.isFavorite,
                        uiModel.isLoggedIn
                    )

                    fragment.viewModel.apply {
                        // contentTitle must be non-null here; for example, a title of "Reality TV"
                        // gives channel "reality tv" and pageName "androidtv:reality tv".
                        analyticsData["channel"] = fragment.contentTitle!!.lowercase(Locale.ROOT)
                        analyticsData["s.prop7"] = fragment.contentTitle!!.lowercase(Locale.ROOT)
                        analyticsData["pageName"] =
                            ("androidtv:" + fragment.contentTitle).lowercase(Locale.ROOT)
                    }

                    // Runs after the keys above are set, so the page event carries the lowercased
                    // title.
                    fragment.adobeV2AnalyticsTracker.trackEvent1(fragment.viewModel.analyticsData)
                }
                is CarouselState2.AddRemoveComplete -> {}
                is CarouselState2.AddRemoveError -> {
                    val error = uiModel
                    // The button is forced visible so the user can retry the add/remove.
                    fragment.populateRows(
                        error.carouselData,
                        error.isFavorite,
                        true
                    )
                    Toast.makeText(fragment.context, "Error updating My Categories", Toast.LENGTH_LONG).show()
                }
                is CarouselState2.Error -> fragment.adobeV2AnalyticsTracker.trackError(fragment.viewModel.analyticsData, uiModel.error)
            }
        }
    }
}
