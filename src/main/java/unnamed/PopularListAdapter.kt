/*
 * Binds a list of DataUiModel items to focusable TV rows, and shows a title only for
 * ListDataUiModel items. Each bound row gets a pivot set before drawing, a state-list animator, a
 * rounded outline on its title, and key and click listeners. setItems only stores the reference
 * and does not notify the adapter.
 */
package unnamed

import android.animation.AnimatorInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import com.quavolor.hayu.R
import com.quavolor.hayu.presentation.uimodel.DataUiModel
import com.quavolor.hayu.presentation.uimodel.ListDataUiModel

class PopularListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<DataUiModel>? = null

    private var focusTargetView: View? = null

    private var itemClickListener: AdapterView.OnItemClickListener? = null

    fun getItems(): List<DataUiModel>? = items

    fun setFocusTargetView(target: View?) {
        focusTargetView = target
    }

    /**
     * Null and empty lists both give zero rows.
     */
    override fun getItemCount(): Int = if (items.isNullOrEmpty()) 0 else items!!.size

    fun setItems(items: List<DataUiModel>?) {
        this.items = items
    }

    fun setItemClickListener(listener: AdapterView.OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding assumes setItems supplied a non-null list, and a null list throws here.
        val item = items!![position]
        (holder as ItemViewHolder).bind(item)
        holder.itemView.let {
            // The pivot is set in a pre-draw callback because the row has zero size until it is
            // laid out. Both arguments are the row itself.
            val runnable = PivotRunnable(it, it)
            it.doOnPreDraw { runnable.run() }
        }
        holder.itemView.elevation = 7f
        // position is captured at bind time, so the listener uses the row's position from its last
        // bind.
        holder.itemView.setOnKeyListener { v, keyCode, event ->
            onKeyNavigate(position, this, v, keyCode, event)
        }
        holder.itemView.setOnClickListener {
            onItemClicked(this, holder, it)
        }
        holder.itemView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                holder.itemView.context,
                R.xml.popular_anim_selector
        )
        holder.titleView?.outlineProvider = TitleOutlineProvider(holder)
        holder.titleView?.clipToOutline = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(inflater, parent)
    }

    private fun onKeyNavigate(
        position: Int,
        adapter: PopularListAdapter,
        v: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        var handled = false
        // Only D-pad up on the first row is intercepted. Key down moves focus to the focus target,
        // and the matching key up is consumed too, so neither event reaches the default focus
        // search.
        if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.action == KeyEvent.ACTION_UP) {
                handled = true
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                adapter.focusTargetView?.requestFocus()
                handled = true
            }
        }
        return handled
    }

    private fun onItemClicked(
        adapter: PopularListAdapter,
        holder: RecyclerView.ViewHolder,
        v: View
    ) {
        // The parent is null because this is not an AdapterView, and the position is read from
        // adapterPosition at click time.
        adapter.itemClickListener?.onItemClick(null, v, (holder as ItemViewHolder).adapterPosition, (holder).itemId)
    }

    class ItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.popular_list_item, parent, false)) {

        val titleView: TextView? = itemView.findViewById(R.id.item_title)

        fun bind(item: DataUiModel) {
            if (item is ListDataUiModel) {
                titleView?.text = item.title
            }
        }

    }
}
