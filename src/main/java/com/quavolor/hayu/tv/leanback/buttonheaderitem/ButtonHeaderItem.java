package com.quavolor.hayu.tv.leanback.buttonheaderitem;

import android.view.View;

import androidx.leanback.widget.HeaderItem;

/**
 * A row header with a button beside the title, e.g. "Add to My Categories". The button shows only
 * when showButton is set; its text is the selected text while the row is not a favourite and the
 * deselected text while it is. A click goes to the click listener.
 */
public class ButtonHeaderItem extends HeaderItem {

    private boolean showButton = false;
    private boolean favourite = false;
    private String selectedText;
    private String deselectedText;
    private View.OnClickListener onClickListener;

    public ButtonHeaderItem(long id, String name) {
        super(id, name);
    }

    public ButtonHeaderItem(long id, String name, boolean favourite) {
        super(id, name);
        this.favourite = favourite;
    }

    public boolean getShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public String getDeselectedText() {
        return deselectedText;
    }

    public void setDeselectedText(String deselectedText) {
        this.deselectedText = deselectedText;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
