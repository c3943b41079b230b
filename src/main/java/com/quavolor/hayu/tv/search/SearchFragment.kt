/*
 * Runs a TV search screen in which an on-screen keyboard builds a query string, and each change
 * asks SearchViewModel for both results and suggestions. The view model's UI state is observed and
 * routed by type: full results fill the results grid, the initial page and suggestions fill the
 * popular list. All handlers share searchQuery, queryType and selectedPosition, which trackSearch
 * reads when reporting to the Adobe and Swrve trackers. Adapters are built in onCreate, views are
 * bound in onCreateView, and state observers are registered in onActivityCreated, so nothing that
 * touches views may run before onCreateView binds them.
 */
package com.quavolor.hayu.tv.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.data.network.NetworkManager
import com.quavolor.hayu.data.network.NetworkState
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.DataUiModel
import com.quavolor.hayu.presentation.uimodel.ListDataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import java.util.Locale
import javax.inject.Inject
import tv.accedo.widget.keyboard.SearchKeyboard
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CarouselState
import unnamed.EmptyFocusTarget
import unnamed.FirebaseTracker
import unnamed.FragmentInjector
import unnamed.ImageLoader
import unnamed.LoadingCallback
import unnamed.Logs
import unnamed.MapUtils
import unnamed.NetworkStateMonitor
import unnamed.OnKeyPressedListener
import unnamed.OnLoseFocusListener
import unnamed.OnRequestFocusListener
import unnamed.PopularListAdapter
import unnamed.ShowCardAdapter
import unnamed.StringResourceProvider
import unnamed.SwrveTracker

class SearchFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var firebaseTracker: FirebaseTracker
    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
    @Inject
    lateinit var swrveTracker: SwrveTracker
    @Inject
    lateinit var networkManager: NetworkManager
    @Inject
    lateinit var networkStateMonitor: NetworkStateMonitor
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    var rootView: View? = null

    var popularAdapter: PopularListAdapter? = null
        private set
    private var resultsAdapter: ShowCardAdapter? = null

    var loadingCallback: LoadingCallback? = null

    var popularDataList: List<DataUiModel>? = null
        private set

    private lateinit var searchKeyboard: SearchKeyboard
    private lateinit var queryDisplay: TextView
    lateinit var popularList: VerticalGridView
    private lateinit var searchList: FocusVerticalGridView
    private lateinit var noResultsText: TextView

    private var searchQuery: String? = null
    /**
     * Last query sent to analytics; trackSearch skips a query equal to it, so losing keyboard
     * focus twice with the same text reports once.
     */
    private var lastTrackedQuery = ""
    /**
     * Searched automatically once the view is created if non-empty; performSearch resets it to
     * empty afterwards.
     */
    var initialQuery = ""

    private var queryType = QueryType.FREETEXT
    /**
     * Stays -1 until a popular item is clicked, then keeps that click's position for later
     * selection tracking.
     */
    private var selectedPosition = -1

    private enum class QueryType {
        /**
         * toString yields the strings written to s.prop52 in trackSearch.
         */
        FREETEXT, SELCTION;

        override fun toString(): String {
            return if (this == FREETEXT) "freetext" else "selection"
        }
    }

    private val viewModel: SearchViewModel by viewModels { viewModelFactory }

    enum class SearchLayoutState {
        INITIAL,
        SEARCH_ACTIVE,
        SEARCH_RESULTS
    }

    companion object

    /**
     * Must run after onCreateView, because updateQueryDisplay writes to the lateinit queryDisplay;
     * a null query fetches nothing and only clears the display and results grid.
     */
    fun performSearch(query: String?) {
        searchQuery = query
        queryType = QueryType.FREETEXT
        updateQueryDisplay(query)
        searchQuery?.let {
            viewModel.fetchSearchData(it)
            viewModel.fetchSearchSuggestions(it)
        }
        initialQuery = ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observeNetworkState()

        // Suggestions go to the popular list, not the results grid, so typing updates both lists
        // from two separate state emissions.
        viewModel.getUiState().observe(viewLifecycleOwner, Observer { state ->
            state?.let {
                when (it) {
                    is CarouselState.ResultReceived -> showSearchResults(it)
                    is CarouselState.InitialPageReceived -> showPopularResults(it)
                    is CarouselState.SuggestionReceived -> updateSearchResults(it)
                    is CarouselState.Error -> handleSearchError(it)
                    // Old results are cleared before each search, so a query without a match shows the no-results text
                    is CarouselState.Empty -> showSearchResults(CarouselState.ResultReceived(CarouselUiModel()))
                    else -> {}
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach and before trackScreen so the lateinit trackers
        // are set when used.
        FragmentInjector.inject(this)
        super.onAttach(context)

        firebaseTracker.trackScreen(requireActivity(), "SearchFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resultsAdapter = ShowCardAdapter(imageLoader, stringResourceProvider).apply {
            focusedView = rootView
        }

        popularAdapter = PopularListAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.lb_search_fragment, container, false)
        searchKeyboard = root.findViewById(R.id.search_keyboard)!!
        queryDisplay = root.findViewById(R.id.txt_search_term)!!

        popularList = root.findViewById(R.id.popular_list)!!

        searchList = root.findViewById(R.id.results_list)!!

        val searchFrame = root.findViewById<LinearLayout>(R.id.lb_search_frame)

        noResultsText = root.findViewById(R.id.no_results_text)!!
        noResultsText.text = stringResourceProvider.getString(R.string.searchForAShow)

        searchList.verticalSpacing = 12
        searchList.horizontalSpacing = 12

        // No results exist yet, so the keyboard's right edge starts without pointing at the
        // results grid.
        searchKeyboard.resetRightEdgeNextFocus()
        // draw the keyboard and imageView3 above the grids
        searchKeyboard.z = 200f
        root.findViewById<ImageView>(R.id.imageView3)!!.z = 200f

        searchKeyboard.keyPressedListener = (object : OnKeyPressedListener {

            // Removes the last character, e.g. "abc" becomes "ab", while a one-character query
            // becomes null rather than empty.
            override fun onKeyBackspace() {
                searchQuery = searchQuery?.let {
                    if (it.length > 1) {
                        it.subSequence(0, it.length - 1).toString()
                    } else {
                        null
                    }
                }

                queryType = QueryType.FREETEXT

                updateQueryDisplay(searchQuery)

                searchQuery?.let {
                    viewModel.fetchSearchData(it)
                    viewModel.fetchSearchSuggestions(it)
                }

                // With the query gone, updateQueryDisplay has already cleared the results, and the
                // stored popular items are put back.
                if (searchQuery == null) {
                    searchKeyboard.resetRightEdgeNextFocus()

                    popularAdapter?.setItems(popularDataList)
                    popularList.adapter = popularAdapter
                    popularList.adapter?.notifyDataSetChanged()
                }
            }

            override fun onKeyPressed(key: String) {

                // Appends the key, or starts a new query from it when none exists, e.g. "ab" plus
                // "c" gives "abc".
                searchQuery = searchQuery?.let { it + key } ?: key

                queryType = QueryType.FREETEXT

                updateQueryDisplay(searchQuery)

                searchQuery?.let {
                    viewModel.fetchSearchData(it)
                    viewModel.fetchSearchSuggestions(it)
                }

                if (searchQuery == null) {
                    searchKeyboard.resetRightEdgeNextFocus()
                    viewModel.cancelJobs()
                    popularAdapter?.setItems(popularDataList)
                    popularList.adapter = popularAdapter
                    popularList.adapter?.notifyDataSetChanged()
                }
            }
        })

        searchKeyboard.loseFocusListener = (object : OnLoseFocusListener {

            // Leaving the keyboard in any direction counts as a finished search and triggers
            // tracking.
            override fun onLoseFocus(direction: Int, target: EmptyFocusTarget?) {
                Logs.tag("SearchFragment").debug("keyboard lose focus: $direction")
                trackSearch()
            }
        })

        searchKeyboard.onRequestFocusListener = (object : OnRequestFocusListener {

            // Returns true only for a downward move when the results adapter holds items and the
            // grid accepts focus; any other direction or an empty grid returns false.
            override fun onRequestFocus(direction: Int): Boolean {
                Logs.tag("SearchFragment").debug("keyboard request focus: $direction")
                var handled = false
                // only move down into the results when there are any
                if (direction == View.FOCUS_DOWN) {
                    val items = resultsAdapter?.items
                    if (items != null && items.isNotEmpty()) {
                        handled = searchList.requestFocus(direction)
                    }
                }
                return handled
            }
        })

        // Placed after all views are bound because performSearch updates queryDisplay.
        if (initialQuery.isNotEmpty()) {
            performSearch(initialQuery)
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        adobeV2AnalyticsTracker.trackEvent1(viewModel.getAnalyticsParams())

        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.searchPageLoaded))
    }

    private fun showPopularResults(it: CarouselState.InitialPageReceived) {
        // Expects the first carousel entry to be a CarouselUiModel; its list is kept so
        // backspacing to nothing or a blank-query suggestion can restore it.
        popularDataList = (it.carouselData[0] as CarouselUiModel).dataUiModelList

        popularAdapter?.setItems(popularDataList)
        popularAdapter?.setFocusTargetView(searchKeyboard.spaceButton)

        // Clicking a popular item replaces the query with that item's title, marks the query as a
        // selection and fetches results only, so the popular list is not replaced by suggestions;
        // clicking position 2 stores selectedPosition 2, later sent as s.prop53 and eVar62.
        popularAdapter?.setItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            searchQuery = (popularAdapter?.getItems()!![position] as ListDataUiModel).title
            updateQueryDisplay(searchQuery)

            queryType = QueryType.SELCTION
            selectedPosition = position

            trackSearch()
            swrveTracker.trackRecommendedSearchClick(searchQuery!!)


            viewModel.fetchSearchData(searchQuery!!)
        })

        popularList.adapter = popularAdapter
        popularList.adapter?.notifyDataSetChanged()

        loadingCallback?.onLoadingComplete(true)
    }

    private fun showSearchResults(it: CarouselState.ResultReceived) {

        // A blank query leaves the grid empty and unlinks the keyboard's right edge; otherwise the
        // right edge is pointed at the results grid so focus can move into it.
        resultsAdapter!!.clear()
        if (searchQuery.isNullOrBlank()) {
            resultsAdapter?.items = null
            searchKeyboard.resetRightEdgeNextFocus()
        } else {
            resultsAdapter?.items = it.carouselData.dataUiModelList
            searchKeyboard.setRightEdgeNextFocusId(searchList.id)
        }

        // Focusing the first result is another point at which the current query is tracked.
        resultsAdapter?.focusListener = (object : ShowCardAdapter.FocusListener {
            override fun onFirstItemFocused() {
                trackSearch()
            }
        })

        resultsAdapter?.itemClickListener = (AdapterView.OnItemClickListener { _, _, position, _ ->
            val activity = this.activity
            activity?.let {
                // Non-show entries are ignored by the safe cast; destructuring takes the first
                // component as showId and the third as title.
                val showDataUiModel = resultsAdapter!!.items?.get(position) as? ShowDataUiModel
                showDataUiModel?.let { movieData ->
                    val (showId, _, title) = movieData
                    swrveTracker.trackSearchShowClick(title)
                    swrveTracker.trackSearchResultClick(title)

                    // Reports the clicked position and the current item count, falling back to 1
                    // when the adapter is null.
                    adobeV2AnalyticsTracker.trackRailAssetEvent75(
                            viewModel.getAnalyticsParams(),
                            "Search",
                            0,
                            "",
                            position,
                            resultsAdapter?.itemCount?: 1,
                            title,
                            showId
                    )

                    // ShowDetailsActivity receives the show's id, title and content type plus an
                    // internal_link flag.
                    val intent = Intent(activity, ShowDetailsActivity::class.java)
                    intent.putExtra("ContentId", showId)
                    intent.putExtra("ContentTitle", title)
                    intent.putExtra("ContentType", DataContentType.SHOW)
                    intent.putExtra("internal_link", true)
                    requireActivity().startActivity(intent)
                }
            }
        })

        searchList.adapter = resultsAdapter

        // Zero items shows the no-results text, whose wording is set in onCreateView.
        if (searchList.adapter!!.itemCount > 0) {
            noResultsText.visibility = View.GONE
        } else {
            noResultsText.visibility = View.VISIBLE
        }

    }

    private fun handleSearchError(it: CarouselState.Error) {
        // An error object goes to trackError; an error state without one is reported through
        // trackEvent5 instead.
        if(it.error != null){
            adobeV2AnalyticsTracker.trackError(
                    viewModel.getAnalyticsParams(),
                    it.error
            )
        } else {
            adobeV2AnalyticsTracker.trackEvent5(viewModel.getAnalyticsParams())
        }
    }

    private fun updateSearchResults(it: CarouselState.SuggestionReceived) {
        // A blank query shows the stored popular items instead of suggestions, so late suggestions
        // for a cleared query do not replace them.
        if (searchQuery.isNullOrBlank()) {
            popularAdapter?.setItems(popularDataList)
        } else {
            popularAdapter?.setItems(it.carouselData.dataUiModelList)
        }

        popularList.adapter = popularAdapter
        popularList.adapter?.notifyDataSetChanged()
    }

    private fun observeNetworkState() {
        networkStateMonitor.observe(viewLifecycleOwner, Observer {
            // Only a DISCONNECTED state produces a toast; other states are ignored.
            if (it == NetworkState.DISCONNECTED) {
                Toast.makeText(requireContext(), stringResourceProvider.getString(R.string.error_no_network), Toast.LENGTH_SHORT)
                        .show()
            }
        })
    }

    private fun trackSearch() {
        // Runs only for a non-empty query that differs from the last tracked one; the item count
        // is whatever the results adapter holds at call time, or 0 if it is null.
        if (!searchQuery.isNullOrEmpty() && lastTrackedQuery != searchQuery) {
            lastTrackedQuery = searchQuery!!

            val params = MapUtils.copy(viewModel.getAnalyticsParams())

            // Free text and selection write the lowercased query under different keys, e.g. "Love"
            // becomes "love" in s.prop41 and eVar59 for free text, but in s.prop64 and eVar60 for
            // a selection, which also adds the clicked position.
            if (queryType == QueryType.FREETEXT) {
                params["s.prop52"] = queryType.toString()
                params["s.prop41"] = searchQuery!!.lowercase(Locale.ROOT)
                params["eVar59"] = searchQuery!!.lowercase(Locale.ROOT)
                params["s.prop51"] = resultsAdapter?.itemCount ?: 0
                params["eVar61"] = resultsAdapter?.itemCount ?: 0
            } else {
                params["s.prop52"] = queryType.toString()
                params["s.prop64"] = searchQuery!!.lowercase(Locale.ROOT)
                params["eVar60"] = searchQuery!!.lowercase(Locale.ROOT)
                params["s.prop51"] = resultsAdapter?.itemCount ?: 0
                params["eVar61"] = resultsAdapter?.itemCount ?: 0
                params["s.prop53"] = selectedPosition
                params["eVar62"] = selectedPosition
            }
            adobeV2AnalyticsTracker.trackEvent4(params)

            swrveTracker.trackSearch(searchQuery!!)

        }
    }

    private fun updateQueryDisplay(query: String?) {
        if (query != null) {
            // Wraps the query in single quotes, e.g. abc is shown as 'abc'.
            queryDisplay.text = "\'$query\'"
        } else {
            // A null query clears the text and empties the results grid, which makes the
            // no-results text visible.
            queryDisplay.text = ""
            resultsAdapter!!.clear()
            searchList.adapter = resultsAdapter
            if (searchList.adapter!!.itemCount > 0) {
                noResultsText.visibility = View.GONE
            } else {
                noResultsText.visibility = View.VISIBLE
            }
        }
    }

}
