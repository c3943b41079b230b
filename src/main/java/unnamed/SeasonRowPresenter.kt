package unnamed

import android.view.ViewGroup
import androidx.core.view.children
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.quavolor.hayu.presentation.uimodel.data.SeasonItemModel
import com.quavolor.hayu.tv.show.ShowViewModel

/**
 * Presents the season picker. The selected season cell is marked selected, and moving to another
 * season asks the view model for that season's episodes.
 */
class SeasonRowPresenter(
    focusZoomFactor: Int,
    useFocusDimmer: Boolean
) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {

    private var viewModel: ShowViewModel? = null

    /**
     * The season shown now; -1 until a season is selected.
     */
    private var selectedIndex = -1

    fun setViewModel(viewModel: ShowViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Marks the season at this index as the one shown, without fetching its episodes.
     */
    fun selectSeason(index: Int) {
        selectedIndex = index
    }

    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        vh.gridView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                if (parent != null) {
                    parent.children.forEach { it.isSelected = it == child?.itemView }
                }
                if (position < 0 || position == selectedIndex) {
                    return
                }
                selectedIndex = position
                val item = (child as? ItemBridgeAdapter.ViewHolder)?.item
                if (item is SeasonItemModel) {
                    viewModel?.let { it.getEpisodeListForSeason(item.id, it.getShowData()?.title ?: "") }
                }
            }
        })
        return vh
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        if (selectedIndex >= 0) {
            (holder as ListRowPresenter.ViewHolder).gridView.selectedPosition = selectedIndex
        }
    }
}
