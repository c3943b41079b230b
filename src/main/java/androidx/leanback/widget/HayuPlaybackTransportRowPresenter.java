/*
 * Adds an endboard view to the playback transport row as the row view's first child.
 * createRowViewHolder asks the endboard presenter for a holder and inserts its view at index 0.
 * Binding or unbinding the row binds or unbinds that holder with the same item. setEndboardVisible
 * shows or hides every endboard created so far. The map from row holder to endboard holder is the
 * state these methods share.
 */
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The player's transport row with the endboard above the controls: the endboard presenter's view
 * is bound with the same row item and shown while the endboard is visible.
 */
public class HayuPlaybackTransportRowPresenter extends PlaybackTransportRowPresenter {

    /**
     * Must be set before the row views are created, because only rows created after it is set get
     * an endboard.
     */
    private Presenter endboardPresenter;
    private boolean endboardVisible;
    /**
     * Weak keys, so an entry can be dropped once its row holder is no longer reachable elsewhere.
     */
    private final Map<RowPresenter.ViewHolder, Presenter.ViewHolder> endboardHolders = new WeakHashMap<>();

    public HayuPlaybackTransportRowPresenter() {
        // Seeking hides the row's description, so the row has one, an empty view
        setDescriptionPresenter(new Presenter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new ViewHolder(new View(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            }

            @Override
            public void onUnbindViewHolder(ViewHolder viewHolder) {
            }
        });
    }

    public void setEndboardPresenter(Presenter presenter) {
        this.endboardPresenter = presenter;
    }

    /**
     * Stores the flag for rows bound later and applies it at once to every endboard already
     * created. It uses GONE, not INVISIBLE, so a hidden endboard takes no space in the row.
     */
    public void setEndboardVisible(boolean visible) {
        endboardVisible = visible;
        for (Presenter.ViewHolder holder : endboardHolders.values()) {
            holder.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isEndboardVisible() {
        return endboardVisible;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder rowHolder = super.createRowViewHolder(parent);
        if (endboardPresenter != null && rowHolder.view instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) rowHolder.view;
            Presenter.ViewHolder endboardHolder = endboardPresenter.onCreateViewHolder(row);
            // Index 0 puts the endboard first among the row's children, so it draws before the
            // superclass's views and sits under them where they overlap.
            row.addView(endboardHolder.view, 0);
            endboardHolders.put(rowHolder, endboardHolder);
        }
        return rowHolder;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        Presenter.ViewHolder endboardHolder = endboardHolders.get(vh);
        if (endboardHolder != null) {
            endboardPresenter.onBindViewHolder(endboardHolder, item);
            // Visibility is set again on each bind, so a reused row follows the current flag.
            endboardHolder.view.setVisibility(endboardVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        Presenter.ViewHolder endboardHolder = endboardHolders.get(vh);
        if (endboardHolder != null) {
            endboardPresenter.onUnbindViewHolder(endboardHolder);
        }
        super.onUnbindRowViewHolder(vh);
    }
}
