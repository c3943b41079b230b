package com.quavolor.hayu.tv.leanback.iconheaderitem;

import androidx.leanback.widget.HeaderItem;

/**
 * A row header with an icon before its title.
 */
public class IconHeaderItem extends HeaderItem {

    private int icon = 0;

    public IconHeaderItem(int id, String name) {
        super(id, name);
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
