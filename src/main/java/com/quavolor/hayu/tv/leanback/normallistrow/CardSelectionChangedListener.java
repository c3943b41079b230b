package com.quavolor.hayu.tv.leanback.normallistrow;

/**
 * Called from a card's setSelected with the new state, before the card restyles.
 */
public interface CardSelectionChangedListener {

    //whether the card is selected or not
    void onChardSelectionChanged(boolean isSelected);
}
