package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.PresenterSwitcher;

/**
 * Shows a hover card for the selected item of a row: the card view comes from the presenter
 * selector given to attach, is added to the row's view group and is lined up with the selected
 * item's start edge.
 */
public final class HoverCardViewSwitcher extends PresenterSwitcher {

    private int mCardLeft;

    public void attach(ViewGroup parent, PresenterSelector presenterSelector) {
        init(parent, presenterSelector);
    }

    @Override
    protected void insertView(View view) {
        getParentViewGroup().addView(view);
    }

    @Override
    protected void onViewSelected(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = mCardLeft;
            view.requestLayout();
        }
    }

    public void show(View gridView, View selectedView, Object item) {
        mCardLeft = selectedView.getLeft() + gridView.getLeft();
        select(item);
    }

    public void hide() {
        unselect();
    }
}
