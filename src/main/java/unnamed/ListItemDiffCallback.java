/*
 * Compares list items for a diffing callback through one shared instance. areItemsTheSame decides
 * identity by id alone, while areContentsTheSame checks type, state, title, subtitle, icon, label,
 * description, progress and color, stopping at the first difference. Both methods treat two nulls
 * as equal and one null as different. An item that keeps its id but changes its title therefore
 * counts as the same item with changed contents.
 */
package unnamed;

import android.text.TextUtils;

public class ListItemDiffCallback extends ItemCallback<ListItem> {
    /**
     * Created eagerly and returned by getInstance; the class has no instance fields, so one
     * instance serves all callers.
     */
    static final ListItemDiffCallback INSTANCE = new ListItemDiffCallback();

    public static ListItemDiffCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
        boolean defaultResult = false;
        boolean bothNull;
        if (oldItem == null) {
            if (newItem == null) {
                bothNull = true;
            } else {
                bothNull = false;
            }

            return bothNull;
        } else {
            boolean same = defaultResult;
            if (newItem != null) {
                if (oldItem.getType() != newItem.getType()) {
                    return false;
                }

                if (oldItem.state != newItem.state) {
                    return false;
                }

                // TextUtils.equals treats two null strings as equal, so a title missing on both
                // sides does not count as a change.
                if (!TextUtils.equals(oldItem.getTitle(), newItem.getTitle())) {
                    return false;
                }

                if (!TextUtils.equals(oldItem.getSubtitle(), newItem.getSubtitle())) {
                    return false;
                }

                // Icon, progress and color are compared with != rather than equals.
                if (oldItem.getIcon() != newItem.getIcon()) {
                    return false;
                }

                if (!TextUtils.equals(oldItem.getLabel(), newItem.getLabel())) {
                    return false;
                }

                if (!TextUtils.equals(oldItem.getDescription(), newItem.getDescription())) {
                    return false;
                }

                if (oldItem.getProgress() != newItem.getProgress()) {
                    return false;
                }

                if (oldItem.getColor() != newItem.getColor()) {
                    return false;
                }

                same = true;
            }

            return same;
        }
    }

    @Override
    public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
        boolean defaultResult = false;
        boolean bothNull;
        if (oldItem == null) {
            if (newItem == null) {
                bothNull = true;
            } else {
                bothNull = false;
            }

            return bothNull;
        } else {
            boolean same = defaultResult;
            if (newItem != null) {
                if (oldItem.getId() != newItem.getId()) {
                    return false;
                }

                same = true;
            }

            return same;
        }
    }
}
