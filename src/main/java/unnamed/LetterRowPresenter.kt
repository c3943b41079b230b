/*
 * A leanback list-row presenter whose rows are LetterRowView instances. The grid's selection
 * callback keeps only the newly selected child view in the selected state and records its position
 * in selectedPosition. The callback both reads and writes selectedPosition, and callers can also
 * set it directly. Any row selection change is forwarded to an optional scroll listener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.core.view.children
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.quavolor.hayu.tv.az.LetterRowView

internal class LetterRowPresenter(
    rowHeight: Int,
    rowFocusZoom: Boolean
) : ListRowPresenter(rowHeight, rowFocusZoom) {

    /**
     * Stays -1 until the first selection, so the first getChildAt lookup returns null and nothing
     * is cleared.
     */
    private var selectedPosition = -1
    private var scrollListener: ContentScrollListener? = null

    class LetterRowViewHolder(
        view: View?,
        gridView: HorizontalGridView?,
        presenter: ListRowPresenter
    ) : ListRowPresenter.ViewHolder(view, gridView, presenter)

    override fun createRowViewHolder(parent: ViewGroup?): ListRowPresenter.ViewHolder {
        val rowView = LetterRowView(parent?.context)

        rowView.mGridView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // Clears whichever attached child sits at the stored index. This index is an
                // adapter position, and the loop below also clears every other attached child, so
                // the result does not depend on the two lining up.
                parent?.getChildAt(getSelectedPosition())?.isSelected = false
                child?.itemView?.isSelected = true

                setSelectedPosition(position)

                // Only the newly selected child stays selected
                if (parent != null) {
                    val children = parent.children
                    if (children != null) {
                        val iterator = children.iterator()
                        while (iterator.hasNext()) {
                            val it = iterator.next()
                            if (it != child?.itemView) {
                                it.isSelected = false
                            }
                        }
                    }
                }
            }
        })
        /**
         * Keeps up to 30 off-screen item views cached, so scrolling back along the row can reuse
         * them without rebinding.
         */
        rowView.mGridView.setItemViewCacheSize(30)

        return LetterRowViewHolder(rowView, rowView.mGridView, this)
    }

    /**
     * Ignores vh and selected and does not call super, so every selection change notifies the
     * listener with both flags true.
     */
    override fun onRowViewSelected(vh: RowPresenter.ViewHolder?, selected: Boolean) {
        scrollListener?.onContentScrolled(true, true)
    }

    fun setSelectionListener(listener: ContentScrollListener?) {
        this.scrollListener = listener
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    public fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
