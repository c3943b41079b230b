/*
 * Shows leanback ListRow data as shelf rows, each with a header button, a horizontally scrolling
 * grid of cards and a detail panel that describes the selected card. createRowViewHolder builds a
 * NormalListRowView and its ViewHolder. initializeRowViewHolder gives each row its own bridge
 * adapter and a child-selection listener. onBindRowViewHolder plugs the row's adapter into the
 * grid and sets alignment from the row's content type. Selection, expansion and freeze callbacks
 * recompute grid padding, panel visibility and window alignment, and child selection fills the
 * panel through selectChildView. The shadow helper, its wrapper and the fading edge length are
 * created once per presenter and shared by all its rows, while the static paddings are shared by
 * every instance.
 */
package com.quavolor.hayu.tv.leanback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.system.Settings;
import androidx.leanback.transition.TransitionHelper;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.hayu.R;
import com.quavolor.hayu.presentation.uimodel.CategoryDataUiModel;
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel;
import com.quavolor.hayu.presentation.uimodel.SeasonDataUiModel;
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel;
import com.quavolor.hayu.tv.leanback.herolistrow.HeroPresenter;
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRow;
import com.quavolor.hayu.tv.leanback.normallistrow.NormalListRowView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import unnamed.HoverCardViewSwitcher;
import unnamed.Logger;
import unnamed.StringResourceProvider;

/**
 * A RowPresenter for a series of shelf rows; each row contains a heading and a horizontally
 * scrolling list of items.
 */
public class NormalListRowWithButtonPresenter extends RowPresenter {
    /**
     * Fallback pool size that getRecycledPoolSize returns for any presenter with no size set
     * through setRecycledPoolSize.
     */
    private static final int DEFAULT_RECYCLED_POOL_SIZE = 24;
    private static final String TAG = "ListRowPresenter";

    /**
     * Loaded lazily by initStatics when the first row is created, then shared by every instance;
     * sExpandedSelectedRowTopPadding is only ever set to 0.
     */
    private static int sSelectedRowTopPadding;
    private static int sExpandedSelectedRowTopPadding;
    private static int sExpandedRowNoHovercardBottomPadding;

    /**
     * Checked by the two-argument constructor and later passed to FocusHighlightHelper for each
     * row's bridge adapter.
     */
    private int mFocusZoomFactor;
    private boolean mUseFocusDimmer;
    private boolean mShadowEnabled = true;
    /**
     * -1 means the theme has not been read yet; setupFadingEffect reads it once and reuses the
     * value for later rows.
     */
    private int mBrowseRowsFadingEdgeLength = -1;
    private boolean mRoundedCornersEnabled = true;
    private boolean mKeepChildForeground = true;
    /**
     * 0 means no fixed height, so createRowViewHolder leaves the grid's own row height in place.
     */
    private int mRowHeight;
    private int mExpandedRowHeight;
    /**
     * Per-presenter recycled view pool limits, applied when the bridge adapter first meets each
     * item presenter.
     */
    private HashMap<Presenter, Integer> mRecycledPoolSize = new HashMap<Presenter, Integer>();
    /**
     * Built lazily by the first initializeRowViewHolder call and reused for every later row; the
     * bridge adapter's onCreate also reads it.
     */
    ShadowOverlayHelper mShadowOverlayHelper;
    private PresenterSelector mPresenterSelector;

    /**
     * Stays null when the helper needs no wrapper, in which case each bridge adapter is given a
     * null wrapper.
     */
    private ItemBridgeAdapter.Wrapper mShadowOverlayWrapper;

    /**
     * When null, selectChildView builds the season plural from the view's resources with
     * numberOfSeasonsLocal; when set, it uses this provider with numberOfSeasons.
     */
    StringResourceProvider stringResourceProvider;
    /**
     * Fixed at 1 and applied to each grid in initializeRowViewHolder, so every row scrolls as a
     * single line of cards.
     */
    private int mNumRows = 1;

    /**
     * Constructs an item presenter.
     */
    public NormalListRowWithButtonPresenter() {
        // Delegates with zoom factor 3, no focus dimmer and no string provider.
        this(3);
    }

    /**
     * Constructs an item presenter for rows.
     *
     * @param focusZoomFactor The zoom index used for the focus highlight.
     */
    public NormalListRowWithButtonPresenter(int focusZoomFactor) {
        this(focusZoomFactor, false);
    }

    /**
     * Constructs an item presenter for rows.
     *
     * @param focusZoomFactor The zoom index used for the focus highlight.
     */
    public NormalListRowWithButtonPresenter(int focusZoomFactor, @NotNull StringResourceProvider stringResourceProvider) {
        // The provider is assigned after the delegated constructor, so the header presenter is
        // already installed by the time it is set.
        this(focusZoomFactor, false);
        this.stringResourceProvider = stringResourceProvider;
    }

    /**
     * Constructor with option to enable the focus dim.
     *
     * @param focusZoomFactor The zoom index used for the focus highlight.
     * @param useFocusDimmer True to make the focused item brighter and others dimmer.
     */
    public NormalListRowWithButtonPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        // Accepts only values from ZOOM_FACTOR_NONE through ZOOM_FACTOR_XSMALL, which relies on
        // those constants being ordered as a contiguous range.
        if (focusZoomFactor < FocusHighlight.ZOOM_FACTOR_NONE || focusZoomFactor > FocusHighlight.ZOOM_FACTOR_XSMALL) {
            throw new IllegalArgumentException("Unhandled zoom factor");
        }
        mFocusZoomFactor = focusZoomFactor;
        mUseFocusDimmer = useFocusDimmer;

        // The casts to NormalRowButtonHeaderPresenter.ViewHolder in createRowViewHolder and
        // onBindRowViewHolder depend on this header presenter being the one in use.
        setHeaderPresenter(new NormalRowButtonHeaderPresenter());
    }

    /**
     * Sets the row height in pixels. This is a fixed height for all rows of the
     * ListRowPresenter.
     */
    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
    }

    /**
     * Gets the row height in pixels.
     */
    public int getRowHeight() {
        return mRowHeight;
    }

    /**
     * Sets the row height in pixels when a row is expanded. The default value is same as
     * {@link #setRowHeight(int)}.
     */
    public void setExpandedRowHeight(int headerHeight) {
        mExpandedRowHeight = headerHeight;
    }

    /**
     * Gets the row height when a row is expanded.  The default value is same as
     * {@link #setRowHeight(int)}.
     */
    public int getExpandedRowHeight() {
        // Falls back to the normal height when no expanded height was set: with row height 300 and
        // expanded height 0 this returns 300, and with expanded height 420 it returns 420.
        return mExpandedRowHeight == 0 ? mRowHeight : mExpandedRowHeight;
    }

    /**
     * Bridge adapter bound to a single row's ViewHolder, so item clicks, attach events and pool
     * sizes are routed back to that row.
     */
    class ListRowPresenterItemBridgeAdapter extends ItemBridgeAdapter {
        NormalListRowWithButtonPresenter.ViewHolder mRowViewHolder;

        ListRowPresenterItemBridgeAdapter(NormalListRowWithButtonPresenter.ViewHolder rowViewHolder) {
            mRowViewHolder = rowViewHolder;
        }

        @Override
        public void onAddPresenter(Presenter itemPresenter, int type) {
            // Runs once per new item presenter type and caps the grid's recycled pool for that
            // view type, using the presenter's configured size or 24.
            mRowViewHolder.getGridView().getRecycledViewPool()
                    .setMaxRecycledViews(type, getRecycledPoolSize(itemPresenter));
        }

        @Override
        @SuppressLint("RestrictedApi")
        protected void onCreate(ItemBridgeAdapter.ViewHolder ibvh) {
            // Marks the card as a transition group so activity transitions move it as one unit
            // instead of animating its children separately.
            if (ibvh.itemView instanceof ViewGroup) {
                TransitionHelper.setTransitionGroup((ViewGroup) ibvh.itemView, true);
            }

            // Null only before the first row is initialized; when present, the helper prepares
            // each new card view for shadow and overlay drawing.
            if (mShadowOverlayHelper != null) {
                mShadowOverlayHelper.onViewCreated(ibvh.itemView);
            }
        }

        @Override
        public void onBind(final ItemBridgeAdapter.ViewHolder ibvh) {
            // The click listener is installed only if the row has a click listener at bind time;
            // the listener then looks up the current holder from the grid when the click happens.
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                ibvh.getViewHolder().view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-resolving the holder through the grid at click time means the
                        // reported item is the one currently bound to this view.
                        final ItemBridgeAdapter.ViewHolder viewHolder = (ItemBridgeAdapter.ViewHolder) mRowViewHolder.mGridView
                                .getChildViewHolder(ibvh.itemView);
                        if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                            mRowViewHolder.getOnItemViewClickedListener().onItemClicked(
                                    ibvh.getViewHolder(), viewHolder.getItem(), mRowViewHolder, mRowViewHolder.getRow());
                        }
                    }
                });
            }
        }

        @Override
        public void onUnbind(final ItemBridgeAdapter.ViewHolder ibvh) {
            // Removes the listener installed in onBind so a recycled card view does not keep a
            // callback into its old row.
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                ibvh.getViewHolder().view.setOnClickListener(null);
            }
        }

        @Override
        public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder ibvh) {
            // Applies the row's select level before syncing activated state, so a card attached
            // while the row is dimmed or activated matches its siblings.
            applySelectLevelToChild(mRowViewHolder, ibvh.itemView);
            mRowViewHolder.syncActivatedStatus(ibvh.itemView);
        }
    }

    /**
     * @param context the context of view
     * @return true if a child can use outline to draw a rounded rectangle.
     */
    public boolean isUsingOutlineClipping(Context context) {
        // True unless the leanback Settings singleton for this context disables outline clipping;
        // initializeRowViewHolder uses it to decide on rounded corners.
        return !Settings.getInstance(context).isOutlineClippingDisabled();
    }

    /**
     * @param context the context of view
     * @return true if a child can use ZOrder to elevate itself for shadow.
     */
    public boolean isUsingZOrder(Context context) {
        // True unless the leanback Settings prefer static shadows; passed to the shadow helper as
        // preferZOrder.
        return !Settings.getInstance(context).preferStaticShadows();
    }

    /**
     * Subclass of ListRowPresenter may override this function to create its own ShadowOverlayHelper
     * with customized ShadowOverlayHelper Options.
     */
    protected ShadowOverlayHelper.Options createShadowOverlayOptions() {
        return ShadowOverlayHelper.Options.DEFAULT;
    }

    /**
     * Sets the recycled pool size for the given presenter.
     */
    public void setRecycledPoolSize(Presenter presenter, int size) {
        mRecycledPoolSize.put(presenter, size);
    }

    /**
     * Gets the recycled pool size for the given presenter.
     */
    public int getRecycledPoolSize(Presenter presenter) {
        // The containsKey check avoids unboxing a null Integer for presenters that have no entry.
        return mRecycledPoolSize.containsKey(presenter) ? mRecycledPoolSize.get(presenter) : DEFAULT_RECYCLED_POOL_SIZE;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ViewHolder vh;
        // Must run before any padding is computed, because setVerticalPadding reads the static
        // paddings that this call loads.
        initStatics(parent.getContext());
        NormalListRowView rootView = new NormalListRowView(parent.getContext());
        setupFadingEffect(rootView);

        // A row height of 0 leaves the grid's layout-defined height untouched.
        if (mRowHeight != 0) {
            rootView.getGridView().setRowHeight(mRowHeight);
        }
        // Content type starts at -1 and is replaced during bind when the row is a NormalListRow.
        vh = new ViewHolder(rootView, rootView.getGridView(), this,
                rootView.getExpandItem(), rootView.getTitleTextView(), rootView.getDescriptionTextView(),
                rootView.getSeasonTextView(), rootView.getProgressView(), rootView.getEpisodeMeta(),
                rootView.getReleaseDate(), rootView.getRating(), rootView.getRatingDescription(), -1);


        // The header holder is null when no header presenter is set, so the focus handling below
        // is skipped.
        NormalRowButtonHeaderPresenter.ViewHolder header = (NormalRowButtonHeaderPresenter.ViewHolder) vh.getHeaderViewHolder();
        if(header != null) {
            // When the header button gains focus, the row is realigned with unselected offsets,
            // and the button is scaled in or out.
            header.mButton.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus) {
                    vh.mListRowPresenter.setRowAlignment(vh, vh.getType(), false);
                }
                if(hasFocus){
                    Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_in_categ);
                    v.startAnimation(anim);
                    // Fill-after keeps the button at its final scale once the animation ends
                    // instead of snapping back.
                    anim.setFillAfter(true);
                }else{
                    Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_out_categ);
                    v.startAnimation(anim);
                    anim.setFillAfter(true);
                }
            });
        }

        return vh;
    }

    private static void initStatics(Context context) {
        // A top padding of 0 is the "not loaded" marker, so if the dimension itself resolved to 0
        // the resources would be read again on each call.
        if (sSelectedRowTopPadding == 0) {
            sSelectedRowTopPadding = context.getResources().getDimensionPixelSize(
                    R.dimen.lb_browse_selected_row_top_padding);
            sExpandedSelectedRowTopPadding = 0;
            sExpandedRowNoHovercardBottomPadding = context.getResources().getDimensionPixelSize(
                    R.dimen.lb_browse_expanded_row_no_hovercard_bottom_padding);
        }
    }

    /**
     * Because isUsingDefaultShadow returns false here, this is false unless a subclass overrides
     * that method.
     */
    final boolean needsDefaultShadow() {
        return isUsingDefaultShadow() && getShadowEnabled();
    }

    /**
     * Decides whether the shadow helper adds the dim overlay that select levels drive; true by
     * default unless the select effect is turned off.
     */
    private final boolean needsDefaultListSelectEffect() {
        return isUsingDefaultListSelectEffect() && getSelectEffectEnabled();
    }

    /**
     * Returns the zoom factor used for the focus highlight when an item view is focused.
     *
     * @deprecated use {@link #getFocusZoomFactor()} instead.
     */
    @Deprecated
    public final int getZoomFactor() {
        // Kept for callers of the older name; returns the same value as getFocusZoomFactor.
        return getFocusZoomFactor();
    }

    /**
     * Returns the zoom factor used for the focus highlight when an item view is focused.
     */
    public final int getFocusZoomFactor() {
        return mFocusZoomFactor;
    }

    /**
     * Returns whether area of the row outside the zoomed in focused item is dimmed or not.
     */
    public final boolean isFocusDimmerUsed() {
        return mUseFocusDimmer;
    }

    /**
     * Enables or disables child rounded corners for card views contained by this row.
     */
    public final void enableChildRoundedCorners(boolean enable) {
        mRoundedCornersEnabled = enable;
    }

    /**
     * Returns true if rounded corners are enabled for cards contained by this row.
     */
    public final boolean areChildRoundedCornersEnabled() {
        return mRoundedCornersEnabled;
    }

    /**
     * Enables or disables default shadow by setting this property before creating views.
     */
    public final void setShadowEnabled(boolean enabled) {
        mShadowEnabled = enabled;
    }

    /**
     * Returns true if default shadow is enabled, false otherwise.
     */
    public final boolean getShadowEnabled() {
        return mShadowEnabled;
    }

    /**
     * Sets the {@link PresenterSelector} used for hover cards.
     */
    public final void setPresenterSelector(PresenterSelector selector) {
        mPresenterSelector = selector;
    }

    /**
     * Returns the {@link PresenterSelector} or null if none was set.
     */
    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    /**
     * Changes whether list row should keep its child view on top of shadow.
     */
    public final void setKeepChildForeground(boolean keepChildForeground) {
        mKeepChildForeground = keepChildForeground;
    }

    /**
     * Returns whether list row should keep its child view on top of shadow.
     */
    public final boolean isKeepChildForeground() {
        return mKeepChildForeground;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // The base class binds the header first, so getHeaderViewHolder below already reflects
        // this row.
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        final ListRow rowItem = (ListRow) item;

        // Rows whose adapter presenter is a HeroPresenter never show the expand layout.
        // isExpansible is recomputed on every bind.
        vh.isExpansible = !(rowItem != null && rowItem.getAdapter() != null
                && HeroPresenter.class.isInstance(rowItem.getAdapter().getPresenter(null)));

        // A row without an adapter leaves the grid's adapter as it was, which is null after
        // onUnbindRowViewHolder.
        if (rowItem != null && rowItem.getAdapter() != null) {
            vh.mItemBridgeAdapter.setAdapter(rowItem.getAdapter());
            vh.mGridView.setAdapter(vh.mItemBridgeAdapter);
            vh.mGridView.setContentDescription(rowItem.getContentDescription());
        }

        // The panel starts hidden on every bind and is only shown again by the selection,
        // expansion or freeze callbacks.
        vh.mExpandLayout.setVisibility(View.GONE);

        // Only NormalListRow carries a content type; other ListRows keep the holder's previous
        // type, which is -1 for a new holder.
        if (rowItem instanceof NormalListRow)
        {
            NormalListRow row = (NormalListRow)item;
            vh.setType(row.getRowContentType());
            setRowAlignment(holder, row.getRowContentType(), false);
        }

        NormalRowButtonHeaderPresenter.ViewHolder header = (NormalRowButtonHeaderPresenter.ViewHolder) vh.getHeaderViewHolder();
        if(header != null) {
            // This replaces any focus listener set on the button earlier, because a View holds one
            // OnFocusChangeListener. A focused button aligns the grid with the unselected offset,
            // and losing focus restores the selected offset.
            header.mButton.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    view.setActivated(true);
                    vh.mListRowPresenter.setRowAlignment(vh, vh.getType(), false);
                } else {
                    view.setActivated(false);
                    vh.mListRowPresenter.setRowAlignment(vh, vh.getType(), true);
                }

                // The button is refreshed after its activated state changes, so its look follows
                // focus.
                if (getHeaderPresenter() instanceof NormalRowButtonHeaderPresenter) {
                    ((NormalRowButtonHeaderPresenter) getHeaderPresenter()).updateButton(header, rowItem.getHeaderItem());
                }

                // Lifts the focused button by 6 pixels of elevation and translation Z so it draws
                // above nearby views, then returns both to 0 on focus loss.
                if (b) {
                    view.setElevation(6);
                    view.setTranslationZ(6);
                } else {
                    view.setElevation(0);
                    view.setTranslationZ(0);
                }
            });
        }
    }

    @Override
    public void setEntranceTransitionState(RowPresenter.ViewHolder holder, boolean afterEntrance) {
        // Cards stay invisible before the entrance transition and become visible after it, while
        // the base class handles the header.
        super.setEntranceTransitionState(holder, afterEntrance);
        ((ViewHolder) holder).mGridView.setChildrenVisibility(afterEntrance
                ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onRowViewExpanded(RowPresenter.ViewHolder holder, boolean expanded) {
        super.onRowViewExpanded(holder, expanded);
        ViewHolder vh = (ViewHolder)holder;
        // Height and panel visibility change here only when the expanded height differs from the
        // normal height. For example, 300 and 420 switch the grid to 420 on expand, while equal
        // heights leave both untouched.
        if (getRowHeight() != getExpandedRowHeight()) {
            int heightPx = expanded? getExpandedRowHeight() : getRowHeight();
            vh.getGridView().setRowHeight(heightPx);
            if(vh.isExpansible) {
                vh.mExpandLayout.setVisibility(expanded && vh.isSelected() ? View.VISIBLE : View.GONE);
            }
        }
        // Padding and hover card are refreshed on every expansion change, whatever the heights
        // are.
        setVerticalPadding(vh);
        updateFooterViewSwitcher(vh);
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);
        ViewHolder vh = (ViewHolder) holder;
        // The panel shows only when the row is selected, expanded and not a hero row; any other
        // mix hides it.
        if (vh.isSelected() && vh.isExpanded() && vh.isExpansible) {
            vh.mExpandLayout.setVisibility(View.VISIBLE);
        } else {
            vh.mExpandLayout.setVisibility(View.GONE);
        }
        setVerticalPadding(vh);
        updateFooterViewSwitcher(vh);
        if (vh.view instanceof NormalListRowView) {
            // Selection moves the grid's low-edge offset between its selected and unselected
            // values for the row's content type.
            setRowAlignment(vh, vh.getType(), selected);
        }
    }

    @Override
    protected void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = (ViewHolder) holder;
        // The selected position may have no laid-out holder, for example in an empty row or before
        // layout; then the base class dispatch handles it.
        int position =  vh.mGridView.getSelectedPosition();
        ItemBridgeAdapter.ViewHolder viewHolder = (ItemBridgeAdapter.ViewHolder) vh.mGridView
                .findViewHolderForLayoutPosition(position);
        if (null == viewHolder) {
            super.dispatchItemSelectedListener(holder, selected);
            return;
        }

        // Only selection is reported here; deselection does not call the listener through this
        // path.
        if (selected && holder.getOnItemViewSelectedListener() != null) {
            holder.getOnItemViewSelectedListener().onItemSelected(viewHolder.getViewHolder(),
                    viewHolder.getItem(), vh, vh.getRow());
        }
    }

    @Override
    protected void onSelectLevelChanged(RowPresenter.ViewHolder holder) {
        super.onSelectLevelChanged(holder);
        ViewHolder vh = (ViewHolder) holder;
        // Only children currently attached to the grid are updated; cards attached later get the
        // level in the bridge adapter's onAttachedToWindow.
        for (int i = 0, count = vh.mGridView.getChildCount(); i < count; i++) {
            applySelectLevelToChild(vh, vh.mGridView.getChildAt(i));
        }
    }

    /**
     * Recomputes grid padding from the paddings captured when the ViewHolder was built. Collapsed
     * and selected with a static padding of 20 and a captured bottom of 8 gives top 12 and bottom
     * 20. Expanded and selected with a header space of 6 gives a top of 0 - 6 = -6.
     */
    private void setVerticalPadding(ViewHolder vh) {
        int paddingBottom;
        int paddingTop;
        if (vh.isExpanded()) {
            int headerSpaceUnderBaseline = getSpaceUnderBaseline(vh);
            paddingTop = vh.isSelected() ? sExpandedSelectedRowTopPadding : vh.mPaddingTop;
            paddingTop -= headerSpaceUnderBaseline;
            if (mPresenterSelector == null) {
                // Without a hover card selector, the expanded row uses the fixed bottom padding
                // from resources instead of its own captured bottom padding.
                paddingBottom = sExpandedRowNoHovercardBottomPadding;
            } else {
                paddingBottom =  vh.mPaddingBottom;
            }
        } else {
            if (vh.isSelected()) {
                paddingTop = sSelectedRowTopPadding - vh.mPaddingBottom;
                paddingBottom = sSelectedRowTopPadding;
            } else {
                paddingTop = 0;
                paddingBottom = vh.mPaddingBottom;
            }
        }
        vh.getGridView().setPadding(vh.mPaddingLeft, paddingTop,
                vh.mPaddingRight, paddingBottom);
    }

    /**
     * Returns how far the header text reaches below its baseline, so expanded rows can pull the
     * grid up by that amount. It uses the header presenter when one exists, otherwise the header
     * view's bottom padding, and 0 with no header.
     */
    private int getSpaceUnderBaseline(ViewHolder vh) {
        RowHeaderPresenter.ViewHolder headerViewHolder = vh.getHeaderViewHolder();
        if (headerViewHolder != null) {
            if (getHeaderPresenter() != null) {
                return getHeaderPresenter().getSpaceUnderBaseline(headerViewHolder);
            }
            return headerViewHolder.view.getPaddingBottom();
        }
        return 0;
    }

    @Override
    public void freeze(RowPresenter.ViewHolder holder, boolean freeze) {
        ViewHolder vh = (ViewHolder) holder;
        // While frozen, the grid neither scrolls nor animates child layout; the panel follows the
        // same selected, expanded and expansible rule as onRowViewSelected.
        vh.mGridView.setScrollEnabled(!freeze);
        vh.mGridView.setAnimateChildLayout(!freeze);
        if(vh.isExpanded() && vh.isSelected() && vh.isExpansible){
            vh.mExpandLayout.setVisibility(View.VISIBLE);
        }else{
            vh.mExpandLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // The grid is detached before the bridge adapter is cleared, so clearing it does not push
        // changes into a grid that is still using it.
        vh.mGridView.setAdapter(null);
        vh.mItemBridgeAdapter.clear();
        super.onUnbindRowViewHolder(holder);
    }

    /**
     * Fills the detail panel from the selected card's item. A null view hides the hover card and
     * reports a null selection when notify is set. A non-null view changes nothing unless the row
     * is selected.
     */
    void selectChildView(ViewHolder rowViewHolder, View view, boolean notify) {
        if (view != null) {
            Logger.Companion.tag("ListRowPresenter").log(rowViewHolder.getClass().getCanonicalName());
            if (rowViewHolder.isSelected()) {
                ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                        rowViewHolder.mGridView.getChildViewHolder(view);
                // Defaults cover item types not handled below: empty texts and a progress of -1,
                // which hides the bar.
                String title = "", descr = "", season = "", rating = "", ratingDescription = "", releaseDate = "";
                int progress = -1;
                // Both branches read the same fields and differ only in where the season plural
                // comes from.
                if (stringResourceProvider == null) {
                    if (ibh.getItem() instanceof EpisodeDataUiModel) {
                        title = ((EpisodeDataUiModel) ibh.getItem()).getTitle();
                        descr = ((EpisodeDataUiModel) ibh.getItem()).getDescription();
                        progress = ((EpisodeDataUiModel) ibh.getItem()).getPlayPercentage();
                        rating = ((EpisodeDataUiModel) ibh.getItem()).getRating().getLabel();
                        ratingDescription = ((EpisodeDataUiModel) ibh.getItem()).getRating().getDescription();
                        releaseDate = ((EpisodeDataUiModel) ibh.getItem()).getReleaseDate();
                        // An unavailable episode reports -1, so its progress bar becomes invisible
                        // below even if it has a play percentage.
                        if (!((EpisodeDataUiModel) ibh.getItem()).isAvailable()) {
                            progress = -1;
                        }
                    } else if (ibh.getItem() instanceof ShowDataUiModel) {
                        title = ((ShowDataUiModel) ibh.getItem()).getTitle();
                        descr = ((ShowDataUiModel) ibh.getItem()).getDescription();
                        // Season text such as "3" is parsed to pick the plural form, giving "3 "
                        // followed by the plural for 3. Text that is not a number is logged and
                        // leaves the season empty.
                        if (((ShowDataUiModel) ibh.getItem()).getSeasonText().equals("")) {
                            season = "";
                        } else {
                            try {
                                season = ((ShowDataUiModel) ibh.getItem()).getSeasonText() + " " + view.getContext().getResources().getQuantityString(R.plurals.numberOfSeasonsLocal, Integer.parseInt(((ShowDataUiModel) ibh.getItem()).getSeasonText()));
                            } catch (NumberFormatException exc) {
                                Logger.Companion.logException(exc);
                                season = "";
                            }
                        }

                    } else if (ibh.getItem() instanceof SeasonDataUiModel) {
                        title = ((SeasonDataUiModel) ibh.getItem()).getTitle();
                        descr = ((SeasonDataUiModel) ibh.getItem()).getDescription();
                        // Seasons show their number as plain text, with no plural word.
                        season = "" + ((SeasonDataUiModel) ibh.getItem()).getSeasonNumber();
                    } else if (ibh.getItem() instanceof CategoryDataUiModel) {
                        title = ((CategoryDataUiModel) ibh.getItem()).getTitle();
                        // Categories fill only title and description, and the title view is hidden
                        // for them further down.
                        descr = ((CategoryDataUiModel) ibh.getItem()).getCategoryDescription();
                    }
                } else {
                    if (ibh.getItem() instanceof EpisodeDataUiModel) {
                        title = ((EpisodeDataUiModel) ibh.getItem()).getTitle();
                        descr = ((EpisodeDataUiModel) ibh.getItem()).getDescription();
                        progress = ((EpisodeDataUiModel) ibh.getItem()).getPlayPercentage();
                        rating = ((EpisodeDataUiModel) ibh.getItem()).getRating().getLabel();
                        ratingDescription = ((EpisodeDataUiModel) ibh.getItem()).getRating().getDescription();
                        releaseDate = ((EpisodeDataUiModel) ibh.getItem()).getReleaseDate();
                        if (!((EpisodeDataUiModel) ibh.getItem()).isAvailable()) {
                            progress = -1;
                        }
                    } else if (ibh.getItem() instanceof ShowDataUiModel) {
                        title = ((ShowDataUiModel) ibh.getItem()).getTitle();
                        descr = ((ShowDataUiModel) ibh.getItem()).getDescription();
                        // Same parsing rule as the resource branch, with the plural taken from the
                        // string provider.
                        if (((ShowDataUiModel) ibh.getItem()).getSeasonText().equals("")) {
                            season = "";
                        } else {
                            try {
                                season = ((ShowDataUiModel) ibh.getItem()).getSeasonText() + " " + stringResourceProvider.getPluralString(R.plurals.numberOfSeasons, Integer.parseInt(((ShowDataUiModel) ibh.getItem()).getSeasonText()));
                            } catch (NumberFormatException exc) {
                                Logger.Companion.logException(exc);
                                season = "";
                            }
                        }

                    } else if (ibh.getItem() instanceof SeasonDataUiModel) {
                        title = ((SeasonDataUiModel) ibh.getItem()).getTitle();
                        descr = ((SeasonDataUiModel) ibh.getItem()).getDescription();
                        season = "" + ((SeasonDataUiModel) ibh.getItem()).getSeasonNumber();
                    } else if (ibh.getItem() instanceof CategoryDataUiModel) {
                        title = ((CategoryDataUiModel) ibh.getItem()).getTitle();
                        descr = ((CategoryDataUiModel) ibh.getItem()).getCategoryDescription();
                    }
                }

                // Every panel text is written on each selection, so values from a previously
                // selected card are overwritten, with empty strings where they do not apply.
                rowViewHolder.mTitleTextView.setText(title);
                rowViewHolder.mDescriptionTextView.setText(descr);
                rowViewHolder.mSeasonTextView.setText(season);
                rowViewHolder.mRating.setText(rating);
                rowViewHolder.mRatingDescription.setText(ratingDescription);
                rowViewHolder.mReleaseDate.setText(releaseDate);

                // Episode metadata shows only for episodes; an empty rating or rating description
                // hides just that view, and non-episodes hide the whole block.
                if(ibh.getItem() instanceof EpisodeDataUiModel){
                    rowViewHolder.mEpisodeMeta.setVisibility(View.VISIBLE);
                    if(rating.isEmpty()){
                        rowViewHolder.mRating.setVisibility(View.GONE);
                    }else {
                        rowViewHolder.mRating.setVisibility(View.VISIBLE);
                    }
                    if(ratingDescription.isEmpty()){
                        rowViewHolder.mRatingDescription.setVisibility(View.GONE);
                    }else {
                        rowViewHolder.mRatingDescription.setVisibility(View.VISIBLE);
                    }
                }else {
                    rowViewHolder.mEpisodeMeta.setVisibility(View.GONE);
                }

                // Animated setProgress exists only from API 24 (Build.VERSION_CODES.N); older
                // devices jump straight to the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    rowViewHolder.mProgress.setProgress(progress, true);
                } else {
                    rowViewHolder.mProgress.setProgress(progress);
                }
                // An available episode shows a bar 1.18 times the card width: with a card width of
                // 200 px that is (int) 236.0 = 236 px. Unavailable episodes keep the bar's space
                // as INVISIBLE, and other items remove it with GONE.
                if (progress >= 0 && ibh.getItem() instanceof EpisodeDataUiModel) {
                    int cardWidth = view.getContext().getResources().getDimensionPixelSize(R.dimen.card_image_width);
                    rowViewHolder.mProgress.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = rowViewHolder.mProgress.getLayoutParams();
                    layoutParams.width = (int) (cardWidth * 1.18);
                    rowViewHolder.mProgress.setLayoutParams(layoutParams);
                } else if (ibh.getItem() instanceof EpisodeDataUiModel) {
                    rowViewHolder.mProgress.setVisibility(View.INVISIBLE);
                } else {
                    rowViewHolder.mProgress.setVisibility(View.GONE);
                }

                if (ibh.getItem() instanceof CategoryDataUiModel) {
                    rowViewHolder.mTitleTextView.setVisibility(View.GONE);
                } else {
                    rowViewHolder.mTitleTextView.setVisibility(View.VISIBLE);
                }


                // The hover card is shown only when a presenter selector was set; it is positioned
                // against the selected card.
                if (mPresenterSelector != null) {
                    rowViewHolder.mHoverCardViewSwitcher.show(rowViewHolder.mGridView,
                            view, ibh.getItem());
                }
                // updateFooterViewSwitcher passes notify as false, so refreshing the panel there
                // does not fire the selection listener again.
                if (notify && rowViewHolder.getOnItemViewSelectedListener() != null) {
                    rowViewHolder.getOnItemViewSelectedListener().onItemSelected(
                            ibh.getViewHolder(), ibh.getItem(), rowViewHolder, rowViewHolder.getRow());
                }
            }
        } else {
            if (mPresenterSelector != null) {
                rowViewHolder.mHoverCardViewSwitcher.hide();
            }
            if (notify && rowViewHolder.getOnItemViewSelectedListener() != null) {
                rowViewHolder.getOnItemViewSelectedListener().onItemSelected(null, null,
                        rowViewHolder, rowViewHolder.getRow());
            }
        }
    }

    /**
     * Hook that does nothing here; the bridge adapter calls it on attach and onSelectLevelChanged
     * calls it for each attached child, so overrides are applied in both places.
     */
    protected void applySelectLevelToChild(ViewHolder rowViewHolder, View view) {
    }

    /**
     * When the row is expanded and selected, this attaches the hover card container and refreshes
     * the panel from the grid's current selection. Otherwise it only hides the hover card.
     */
    private void updateFooterViewSwitcher(ViewHolder vh) {
        if (vh.isExpanded() && vh.isSelected()) {
            if (mPresenterSelector != null) {
                vh.mHoverCardViewSwitcher.attach(((ViewGroup) vh.view),
                        mPresenterSelector);
            }
            HorizontalGridView gridView = vh.mGridView;
            ItemBridgeAdapter.ViewHolder viewHolder = (ItemBridgeAdapter.ViewHolder)
                    gridView.findViewHolderForPosition(gridView.getSelectedPosition());
            selectChildView(vh, viewHolder == null ? null : viewHolder.itemView, false);
        } else {
            if (mPresenterSelector != null) {
                vh.mHoverCardViewSwitcher.hide();
            }
        }
    }

    /**
     * Returning false keeps needsDefaultShadow false, so the shadow helper is built without the
     * default shadow.
     */
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public final boolean isUsingDefaultSelectEffect() {
        // Final and false, so the base RowPresenter's own select effect is never used; dimming
        // goes through the shadow helper's overlay instead.
        return false;
    }

    /**
     * Returns true if the default select effect should be used.
     */
    public boolean isUsingDefaultListSelectEffect() {
        return true;
    }

    /**
     * Perform operations when view holder is attached.
     *
     * @param holder The ViewHolder whose view has been created or recycled.
     */
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        // The base class sets up the header holder first, so the row's grid and header exist
        // before the wiring below.
        super.initializeRowViewHolder(holder);
        final ViewHolder rowViewHolder = (ViewHolder) holder;
        Context context = holder.view.getContext();

        // The helper is built from the first row's context and current settings only, so
        // setShadowEnabled, enableChildRoundedCorners and setKeepChildForeground must be called
        // before that first row to take effect.
        if (mShadowOverlayHelper == null) {
            this.mShadowOverlayHelper = new ShadowOverlayHelper.Builder()
                    .needsOverlay(needsDefaultListSelectEffect())
                    .needsShadow(needsDefaultShadow())
                    .needsRoundedCorner(isUsingOutlineClipping(context)
                            && areChildRoundedCornersEnabled())
                    .preferZOrder(isUsingZOrder(context))
                    .keepForegroundDrawable(mKeepChildForeground)
                    .options(createShadowOverlayOptions())
                    .build(context);
            if (mShadowOverlayHelper.needsWrapper()) {
                mShadowOverlayWrapper = new ItemBridgeAdapterShadowOverlayWrapper(mShadowOverlayHelper);
            }
        }
        // Each row gets its own bridge adapter, because the adapter keeps a reference to that
        // row's ViewHolder.
        rowViewHolder.mItemBridgeAdapter = new ListRowPresenterItemBridgeAdapter(rowViewHolder);
        rowViewHolder.mItemBridgeAdapter.setWrapper(mShadowOverlayWrapper);
        // Lets the grid draw shadows that extend beyond its children, in the way the helper's
        // shadow type needs.
        mShadowOverlayHelper.prepareParentForShadow(rowViewHolder.mGridView);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(rowViewHolder.mItemBridgeAdapter,
                mFocusZoomFactor, mUseFocusDimmer);
        // focus drawing order is disabled for the dynamic shadow type (3)
        rowViewHolder.mGridView.setFocusDrawingOrderEnabled(mShadowOverlayHelper.getShadowType()
                != 3);
        // Child selection fills the panel and notifies the row's item-selected listener.
        rowViewHolder.mGridView.setOnChildSelectedListener(
                (parent, view, position, id) -> selectChildView(rowViewHolder, view, true));
        // Keys the grid does not handle go to the row's key listener; with no listener, false is
        // returned and the key keeps propagating.
        rowViewHolder.mGridView.setOnUnhandledKeyListener(event ->
                rowViewHolder.getOnKeyListener() != null &&
                        rowViewHolder.getOnKeyListener().onKey(rowViewHolder.view,
                                event.getKeyCode(), event));
        rowViewHolder.mGridView.setNumRows(mNumRows);

        // Turning off outline clipping lets zoomed cards and shadows draw past the row's bounds.
        rowViewHolder.view.setClipToOutline(false);
    }

    /**
     * ViewHolder for the {@link NormalListRowWithButtonPresenter}.
     */
    public static class ViewHolder extends RowPresenter.ViewHolder {
        /**
         * Set in initializeRowViewHolder rather than in the constructor, so it is null until the
         * presenter initializes this holder.
         */
        ItemBridgeAdapter mItemBridgeAdapter;
        final HorizontalGridView mGridView;
        final LinearLayout mExpandLayout;
        final TextView mTitleTextView;
        final TextView mRating;
        final TextView mRatingDescription;
        final TextView mReleaseDate;
        final TextView mDescriptionTextView;
        final TextView mSeasonTextView;
        final ProgressBar mProgress;
        final View mEpisodeMeta;
        /**
         * Each row owns its hover card switcher; it is only attached when the presenter has a
         * PresenterSelector.
         */
        final HoverCardViewSwitcher mHoverCardViewSwitcher = new HoverCardViewSwitcher();
        final int mPaddingTop;
        final int mPaddingBottom;
        final int mPaddingLeft;
        final int mPaddingRight;
        final NormalListRowWithButtonPresenter mListRowPresenter;
        private int mType;
        /**
         * False for rows whose adapter presenter is a HeroPresenter; recomputed on every bind and
         * read by the selection, expansion and freeze callbacks.
         */
        boolean isExpansible;

        /**
         * Constructor for ViewHolder.
         *
         * @param rootView The Root view of expanded row.
         * @param gridView The GridView to hold items.
         */
        public ViewHolder(View rootView, HorizontalGridView gridView,
                          NormalListRowWithButtonPresenter listRowPresenter, LinearLayout expandLayout, TextView titleText,
                          TextView descriptionText, TextView seasonText, ProgressBar progressBar, View episodeMeta,
                          TextView releaseDate, TextView rating, TextView ratingDescription, int type) {
            super(rootView);
            mGridView = gridView;
            mExpandLayout = expandLayout;
            mTitleTextView = titleText;
            mDescriptionTextView = descriptionText;
            mSeasonTextView = seasonText;
            mProgress = progressBar;
            mEpisodeMeta = episodeMeta;
            mReleaseDate = releaseDate;
            mRating = rating;
            mRatingDescription = ratingDescription;
            mListRowPresenter = listRowPresenter;
            // The grid's layout paddings are captured once here, and setVerticalPadding always
            // derives new padding from these, not from the padding it last applied.
            mPaddingTop = gridView.getPaddingTop();
            mPaddingBottom = gridView.getPaddingBottom();
            mPaddingLeft = gridView.getPaddingLeft();
            mPaddingRight = gridView.getPaddingRight();
            // Every new holder starts expansible until the first bind decides otherwise.
            isExpansible = true;
            setType(type);
        }

        /**
         * Returns the bridge adapter.
         */
        public final ItemBridgeAdapter getBridgeAdapter() {
            return mItemBridgeAdapter;
        }

        /**
         * Returns the GridView.
         */
        public final HorizontalGridView getGridView() {
            return mGridView;
        }

        /**
         * Returns null when the position has no laid-out holder, for example when it is off-screen
         * or the adapter is empty.
         */
        public Presenter.ViewHolder getItemViewHolder(int position) {
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mGridView
                    .findViewHolderForAdapterPosition(position);
            if (ibvh == null) {
                return null;
            }
            return ibvh.getViewHolder();
        }

        @Override
        public Object getSelectedItem() {
            // Looks up by adapter position, so the result is null while the selected item is not
            // laid out.
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mGridView
                    .findViewHolderForAdapterPosition(getSelectedPosition());
            if (ibvh == null) {
                return null;
            }
            return ibvh.getItem();
        }

        @Override
        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return getItemViewHolder(getSelectedPosition());
        }

        public int getSelectedPosition() {
            return mGridView.getSelectedPosition();
        }

        public int getType() {
            return mType;
        }
        public void setType(int type) {
            this.mType = type;
        }

        /**
         * Returns the ListRowPresenter that created this ViewHolder.
         */
        public final NormalListRowWithButtonPresenter getListRowPresenter() {
            return mListRowPresenter;
        }
    }

    /**
     * Picks left offsets by content type: type 2 uses the show offsets, types 1 and 4 use the
     * normal selected and unselected offsets, and any other type uses the normal selected offset
     * with the standard unselected one. Cards are anchored to the grid's low edge at a fixed pixel
     * offset, because the percent is 0.
     */
    public void setRowAlignment(RowPresenter.ViewHolder viewHolder, int rowContentType, boolean rowSelected) {
        NormalListRowView rootView = (NormalListRowView) viewHolder.view;

        int selectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_selected_normal);
        int unselectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_unselected_standard);
        int paddingRight = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_item_offset);

        if (rowContentType == 2) {
            selectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_selected_show);
            unselectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_unselected_show);
        } else if (rowContentType == 4) {
            selectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_selected_normal);
            unselectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_unselected_normal);
        } else if (rowContentType == 1) {
            selectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_selected_normal);
            unselectedRowMarginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.rail_offset_unselected_normal);
        }
        ((NormalListRowView) viewHolder.view).getGridView().setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE);
        ((NormalListRowView) viewHolder.view).getGridView().setWindowAlignmentPreferKeyLineOverLowEdge(false);
        ((NormalListRowView) viewHolder.view).getGridView().setWindowAlignmentOffsetPercent(0.0f);
        ((NormalListRowView) viewHolder.view).getGridView().setWindowAlignmentOffset(rowSelected? selectedRowMarginLeft : unselectedRowMarginLeft);
        ((NormalListRowView) viewHolder.view).getGridView().setItemAlignmentOffset(paddingRight);
    }

    /**
     * Applies the theme's left fading edge length to each grid, reading the LeanbackTheme
     * attribute only the first time and caching it in mBrowseRowsFadingEdgeLength.
     */
    private void setupFadingEffect(NormalListRowView rootView) {

        HorizontalGridView gridView = rootView.getGridView();

        if (mBrowseRowsFadingEdgeLength < 0) {
            // The attribute is read by index from the LeanbackTheme styleable with a default of 0,
            // and the TypedArray is recycled right after use.
            TypedArray ta = gridView.getContext().obtainStyledAttributes(androidx.leanback.R.styleable.LeanbackTheme);
            mBrowseRowsFadingEdgeLength = (int) ta.getDimension(5, 0f);
            ta.recycle();
        }
        gridView.setFadingLeftEdgeLength(mBrowseRowsFadingEdgeLength);
    }

    /**
     * Task run against a row holder that selects one card by position and can then run a further
     * task on that card's presenter holder.
     */
    public static class SelectItemViewHolderTask extends Presenter.ViewHolderTask {
        private int mItemPosition;
        Presenter.ViewHolderTask mItemTask;
        private boolean mSmoothScroll = true;

        /**
         * Create a new ViewHolderTask that will select an item. Item selection will
         * use a smooth scroller unless {@link #setSmoothScroll(boolean)} is called.
         *
         * @param itemPosition The position to select to.
         */
        public SelectItemViewHolderTask(int itemPosition) {
            setItemPosition(itemPosition);
        }

        /**
         * Returns the position of the item to select.
         */
        public int getItemPosition() {
            return mItemPosition;
        }

        /**
         * Returns the task that will be run on the item ViewHolder after selection.
         */
        public Presenter.ViewHolderTask getItemTask() {
            return mItemTask;
        }

        /**
         * Returns true if the item selection should be smooth scrolling instead of
         * immediately snapping to target.
         */
        public boolean isSmoothScroll() {
            return mSmoothScroll;
        }

        /**
         * Sets the item position to select to.
         */
        public void setItemPosition(int position) {
            mItemPosition = position;
        }

        /**
         * Sets the task to run on the item ViewHolder after selection.
         */
        public void setItemTask(Presenter.ViewHolderTask task) {
            mItemTask = task;
        }

        /**
         * Sets smooth scrolling behavior.  Default value is true; scrolling will be
         * smooth.
         */
        public void setSmoothScroll(boolean smoothScroll) {
            mSmoothScroll = smoothScroll;
        }

        @Override
        public void run(Presenter.ViewHolder holder) {
            // Holders from other row presenters are ignored, so the task does nothing for them.
            if (!(holder instanceof ViewHolder)) {
                return;
            }
            BaseGridView gridView = ((ViewHolder) holder).getGridView();
            // Wraps the item task so it gets the presenter ViewHolder inside the
            // ItemBridgeAdapter.ViewHolder instead of the RecyclerView holder.
            androidx.leanback.widget.ViewHolderTask vh = mItemTask != null
                    ? new androidx.leanback.widget.ViewHolderTask() {
                // Captures the item task when run is called, so a later setItemTask does not
                // change a selection that is still pending.
                final Presenter.ViewHolderTask itemTask = mItemTask;

                @Override
                public void run(RecyclerView.ViewHolder vh) {
                    itemTask.run(((ItemBridgeAdapter.ViewHolder) vh).getViewHolder());
                }
            }
                    : null;
            // The grid runs the wrapped task once the target position has a holder; smooth
            // scrolling animates there, otherwise it jumps directly.
            if (isSmoothScroll()) {
                gridView.setSelectedPositionSmooth(mItemPosition, vh);
            } else {
                gridView.setSelectedPosition(mItemPosition, vh);
            }
        }
    }
}
