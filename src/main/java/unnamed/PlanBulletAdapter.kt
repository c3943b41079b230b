/*
 * Binds a plan card's bullets into rows, each with a text and an optional struck-out text; the
 * card's focus state picks the text colour of every row at bind time.
 */
package unnamed

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavolor.hayu.R
import com.quavolor.hayu.data.mw.apimodel.BulletItem

/**
 * The bullet points of one subscription plan card. A focused card shows them in white, an
 * unfocused one in grey; a bullet's strike-through text is shown struck out after its text.
 */
class PlanBulletAdapter : RecyclerView.Adapter<PlanBulletAdapter.BulletViewHolder>() {

    private var items: List<BulletItem> = emptyList()
    private var focused = false

    /**
     * Neither this nor setFocused notifies the adapter, so a change shows only on rows bound
     * afterwards; the caller has to request a rebind.
     */
    fun updateData(items: List<BulletItem>) {
        this.items = items
    }

    fun setFocused(focused: Boolean) {
        this.focused = focused
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletViewHolder =
        BulletViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_plan_bullet, parent, false))

    override fun onBindViewHolder(holder: BulletViewHolder, position: Int) {
        val item = items[position]
        // Only the main text takes the focus colour, white when focused and grey otherwise; the
        // struck-out text keeps the colour its layout gives it.
        val colour = ContextCompat.getColor(holder.itemView.context, if (focused) R.color.white else R.color.greyLight)
        holder.text.text = item.text
        holder.text.setTextColor(colour)
        holder.strikethrough.text = item.strikethroughText
        // OR-ing the flag keeps the view's other paint flags, and setting it again on a recycled
        // holder changes nothing.
        holder.strikethrough.paintFlags = holder.strikethrough.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.strikethrough.visibility = if (item.strikethroughText.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = items.size

    class BulletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.bullet_text)!!
        val strikethrough: TextView = view.findViewById(R.id.bullet_strikethrough)!!
    }
}
