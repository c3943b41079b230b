/*
 * Clips a row's title to its own size with 3-pixel rounded corners.
 */
package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView

class TitleOutlineProvider(private val holder: RecyclerView.ViewHolder) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        Logger.logger.log("getOutline")
        val radius = 3f
        // The bounds come from the holder's title view rather than from the view argument, and a
        // missing title gives a 0×0 outline.
        outline?.setRoundRect(
                0,
                0,
                (holder as PopularListAdapter.ItemViewHolder).titleView?.width ?: 0,
                (holder as PopularListAdapter.ItemViewHolder).titleView?.height ?: 0,
                radius
        )
    }
}
