package unnamed

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * The show page's row of the selected season's episodes, under the episode carousel's title.
 */
class EpisodeRow(header: HeaderItem, adapter: ObjectAdapter) : ListRow(header, adapter)
