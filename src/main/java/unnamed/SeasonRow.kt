package unnamed

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * The show page's season picker row: one cell per season, no header.
 */
class SeasonRow(adapter: ObjectAdapter) : ListRow(adapter)
