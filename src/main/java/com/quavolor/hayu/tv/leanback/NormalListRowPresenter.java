/*
 * Presents a leanback row as a horizontal grid of items, plus a detail area (title, description,
 * season, rating, release date, progress) that is filled from the focused item while the row is
 * both expanded and selected. createRowViewHolder builds a NormalListRowView and its ViewHolder.
 * initializeRowViewHolder then wires in a presenter-wide ShadowOverlayHelper, a per-row item
 * bridge adapter, focus zoom and grid listeners. onBindRowViewHolder attaches the row's adapter,
 * decides whether the row may expand, and aligns the grid by the content type of the first item.
 * Selection, expansion and freeze callbacks then change row height, padding, detail visibility and
 * hover cards. Three static padding values are read from resources while still zero and are shared
 * by every instance.
 */
package com.quavolor.hayu.tv.leanback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class NormalListRowPresenter extends RowPresenter {

    private static final String TAG = "ListRowPresenter";
    /**
     * Pool limit per item view type, used by getRecycledPoolSize for any presenter that has no
     * size registered through setRecycledPoolSize.
     */
    private static final int DEFAULT_RECYCLED_POOL_SIZE = 24;
    /**
     * Shared by all instances and loaded by initStatics on createRowViewHolder. A zero value
     * counts as "not loaded yet", so a zero resource is read again on each call.
     */
    private static int sSelectedRowTopPadding;
    /**
     * Set to 0 in initStatics, so an expanded selected row's top padding is only minus the
     * header's space under baseline.
     */
    private static int sExpandedSelectedRowTopPadding;
    private static int sExpandedRowNoHovercardBottomPadding;
    /**
     * Kept within FocusHighlight.ZOOM_FACTOR_NONE..ZOOM_FACTOR_XSMALL by the constructor and
     * handed to FocusHighlightHelper for each row.
     */
    private final int mFocusZoomFactor;
    private final boolean mUseFocusDimmer;
    /**
     * Optional; when null, setupSeason takes strings and plurals from the item view's Context
     * instead.
     */
    StringResourceProvider stringResourceProvider;
    /**
     * When true, the row view and its header view are painted with the railBack color.
     */
    boolean dimmedBackground = false;
    /**
     * When non-null, each row's HoverCardViewSwitcher shows hover cards for the focused item. It
     * also decides the expanded row's bottom padding in setVerticalPadding.
     */
    private PresenterSelector mPresenterSelector;

    /**
     * Caches the child views of NormalListRowView and the grid's starting padding.
     * setVerticalPadding recomputes from these base values on every change instead of piling
     * offsets onto the current padding.
     */
    public static class ViewHolder extends RowPresenter.ViewHolder {

        /**
         * Created in initializeRowViewHolder; it stays null until then and is reused for every row
         * bound to this holder.
         */
        ItemBridgeAdapter mItemBridgeAdapter;

        final HoverCardViewSwitcher mHoverCardViewSwitcher = new HoverCardViewSwitcher();
        final HorizontalGridView mGridView;
        /**
         * Detail area. It is shown only while the row is expanded, selected and isExpansible, and
         * hidden on every bind.
         */
        final LinearLayout mExpandLayout;


        final TextView mTitleTextView;
        final TextView mDescriptionTextView;
        final TextView mSeasonTextView;
        final ProgressBar mProgress;
        final View mEpisodeMeta;
        final TextView mRating;
        final TextView mRatingDescription;
        final TextView mReleaseDate;

        final NormalListRowPresenter mListRowPresenter;
        /**
         * Read in the constructor before any padding change, so they hold the layout's own
         * padding; setVerticalPadding always keeps left and right from these.
         */
        final int mPaddingTop;
        final int mPaddingBottom;
        final int mPaddingLeft;
        final int mPaddingRight;
        /**
         * Starts at -1 from createRowViewHolder and is passed to updateContentType as the fallback
         * for item types it does not map.
         */
        private int mType;
        /**
         * Reset to true on each bind and cleared for rows whose adapter picks a HeroPresenter,
         * which keeps the expand area hidden for them.
         */
        boolean isExpansible;

        public ViewHolder(NormalListRowView rootView, NormalListRowPresenter listRowPresenter, int type) {
            super(rootView);
            mGridView = rootView.getGridView();
            mExpandLayout = rootView.getExpandItem();
            mTitleTextView = rootView.getTitleTextView();
            mDescriptionTextView = rootView.getDescriptionTextView();
            mSeasonTextView = rootView.getSeasonTextView();
            mProgress = rootView.getProgressView();
            mEpisodeMeta = rootView.getEpisodeMeta();
            mReleaseDate = rootView.getReleaseDate();
            mRating = rootView.getRating();
            mRatingDescription = rootView.getRatingDescription();
            mListRowPresenter = listRowPresenter;
            mPaddingTop = mGridView.getPaddingTop();
            mPaddingBottom = mGridView.getPaddingBottom();
            mPaddingLeft = mGridView.getPaddingLeft();
            mPaddingRight = mGridView.getPaddingRight();
            isExpansible = true;
            setType(type);
        }

        public final HorizontalGridView getGridView() {
            return mGridView;
        }

        public final ItemBridgeAdapter getBridgeAdapter() {
            return mItemBridgeAdapter;
        }


        public final NormalListRowPresenter getListRowPresenter() {
            return mListRowPresenter;
        }


        /**
         * Unwraps the bridge holder so callers get the item presenter's holder. Returns null when
         * the position has no laid-out view, for example when it is scrolled far off screen.
         */
        public Presenter.ViewHolder getItemViewHolder(int position) {
            ItemBridgeAdapter.ViewHolder ibh =
                    (ItemBridgeAdapter.ViewHolder) mGridView.findViewHolderForAdapterPosition(position);
            return ibh == null ? null : ibh.getViewHolder();
        }

        @Override
        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return getItemViewHolder(getSelectedPosition());
        }

        /**
         * Uses the grid's selected adapter position; returns null while nothing is selected or
         * that child is not laid out.
         */
        @Override
        public Object getSelectedItem() {
            ItemBridgeAdapter.ViewHolder ibh =
                    (ItemBridgeAdapter.ViewHolder) mGridView.findViewHolderForAdapterPosition(getSelectedPosition());
            return ibh == null ? null : ibh.getItem();
        }

        public int getSelectedPosition() {
            return mGridView.getSelectedPosition();
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            mType = type;
        }
    }

    /**
     * Selects mItemPosition in a row's grid and can optionally run mItemTask on the item
     * presenter's holder once selection completes. Holders of any other class are ignored.
     */
    public static class SelectItemViewHolderTask extends Presenter.ViewHolderTask {
        private int mItemPosition;
        Presenter.ViewHolderTask mItemTask;
        /**
         * Smooth scrolling is the default; setSmoothScroll(false) makes run jump straight to the
         * position.
         */
        private boolean mSmoothScroll = true;

        public SelectItemViewHolderTask(int itemPosition) {
            setItemPosition(itemPosition);
        }

        public int getItemPosition() {
            return mItemPosition;
        }

        public void setItemPosition(int itemPosition) {
            this.mItemPosition = itemPosition;
        }

        public Presenter.ViewHolderTask getItemTask() {
            return mItemTask;
        }

        public void setItemTask(Presenter.ViewHolderTask itemTask) {
            this.mItemTask = itemTask;
        }


        public boolean isSmoothScroll() {
            return mSmoothScroll;
        }

        public void setSmoothScroll(boolean smoothScroll) {
            this.mSmoothScroll = smoothScroll;
        }


        @Override
        public void run(Presenter.ViewHolder holder) {
            if (holder instanceof ViewHolder) {
                BaseGridView gridView = ((ViewHolder) holder).getGridView();
                // Stays null when no item task is set, so the grid only changes selection.
                androidx.leanback.widget.ViewHolderTask action = null;
                if (mItemTask != null) {
                    action = new androidx.leanback.widget.ViewHolderTask() {
                        // Task captured when the selection is requested
                        final Presenter.ViewHolderTask itemTask = mItemTask;

                        @Override
                        public void run(RecyclerView.ViewHolder itemViewHolder) {
                            // Grid children are bridge holders; the item task gets the wrapped
                            // presenter holder instead.
                            ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder) itemViewHolder;
                            itemTask.run(ibh.getViewHolder());
                        }
                    };
                }

                if (isSmoothScroll()) {
                    gridView.setSelectedPositionSmooth(mItemPosition, action);
                } else {
                    gridView.setSelectedPosition(mItemPosition, action);
                }
            }
        }
    }

    /**
     * Turns off RowPresenter's built-in select effect for this row; being final, subclasses cannot
     * turn it back on.
     */
    @Override
    public final boolean isUsingDefaultSelectEffect() {
        return false;
    }

    /**
     * Feeds needsDefaultListSelectEffect, which asks ShadowOverlayHelper for an item overlay when
     * the select effect is enabled.
     */
    public boolean isUsingDefaultListSelectEffect() {
        return true;
    }

    /**
     * While this returns false, needsDefaultShadow is false whatever setShadowEnabled says.
     */
    public boolean isUsingDefaultShadow() {
        return false;
    }

    /**
     * 0 means unset: createRowViewHolder then leaves the grid's own row height, and
     * getExpandedRowHeight falls back to it.
     */
    private int mRowHeight;
    private int mExpandedRowHeight;
    /**
     * Applied in initializeRowViewHolder, so setNumRows only affects holders initialized
     * afterwards.
     */
    private int mNumRows;
    /**
     * Built once per presenter by the first initializeRowViewHolder call and shared by every row;
     * its wrapper stays null when not needed.
     */
    private ShadowOverlayHelper mShadowOverlayHelper;
    private ItemBridgeAdapter.Wrapper mShadowOverlayWrapper;
    private boolean mShadowEnabled = true;
    /**
     * -1 means the theme value has not been read yet; setupFadingEffect reads it once and caches
     * it.
     */
    private int mBrowseRowsFadingEdgeLength = -1;
    private boolean mRoundedCornersEnabled = true;
    private boolean mKeepChildForeground = true;

    /**
     * Pool size per item presenter, looked up in onAddPresenter when a presenter is first added to
     * a row's bridge adapter.
     */
    private final HashMap<Presenter, Integer> mRecycledPoolSize = new HashMap<Presenter, Integer>();

    /**
     * Delegates with zoom factor 3 and no focus dimmer.
     */
    public NormalListRowPresenter() {
        this(3);
    }


    public NormalListRowPresenter(int focusZoomFactor) {
        this(focusZoomFactor, false);
    }

    /**
     * Throws IllegalArgumentException for a zoom factor outside the FocusHighlight range. It
     * always installs a NormalRowHeaderPresenter built from layout_row_header.
     */
    public NormalListRowPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        mNumRows = 1;
        if (focusZoomFactor < FocusHighlight.ZOOM_FACTOR_NONE || focusZoomFactor > FocusHighlight.ZOOM_FACTOR_XSMALL) {
            throw new IllegalArgumentException("Unhandled zoom factor");
        }
        mFocusZoomFactor = focusZoomFactor;
        mUseFocusDimmer = useFocusDimmer;
        setHeaderPresenter(new NormalRowHeaderPresenter(R.layout.layout_row_header,false));

    }

    /**
     * Same as the two-argument provider constructor, and can also turn on the dimmed rail
     * background.
     */
    public NormalListRowPresenter(int focusZoomFactor, @NotNull final StringResourceProvider stringResourceProvider, boolean dimmed) {
        this(focusZoomFactor, false);
        this.stringResourceProvider = stringResourceProvider;
        this.dimmedBackground = dimmed;
    }

    public NormalListRowPresenter(int focusZoomFactor, @NotNull final StringResourceProvider stringResourceProvider) {
        this(focusZoomFactor, false);
        this.stringResourceProvider = stringResourceProvider;

    }


    /**
     * Reaches the grid only through initializeRowViewHolder, so call it before rows are created.
     */
    public void setNumRows(int numRows) {
        mNumRows = numRows;
    }


    /**
     * Item bridge adapter tied to one row holder, so item clicks and select levels can report and
     * reach that row.
     */
    class ListRowPresenterItemBridgeAdapter extends ItemBridgeAdapter {
        NormalListRowPresenter.ViewHolder mRowViewHolder;

        ListRowPresenterItemBridgeAdapter(NormalListRowPresenter.ViewHolder rowViewHolder) {
            mRowViewHolder = rowViewHolder;
        }

        @Override
        @SuppressLint("RestrictedApi")
        protected void onCreate(final ViewHolder viewHolder) {
            // Makes each item view act as one unit in transitions.
            View view = viewHolder.itemView;
            if (view instanceof ViewGroup) {
                TransitionHelper.setTransitionGroup(
                        (ViewGroup) view, true);
            }

            // Lets the shared helper add the shadow, overlay or rounded-corner setup to each new
            // item view.
            if (mShadowOverlayHelper != null) {
                mShadowOverlayHelper.onViewCreated(viewHolder.itemView);
            }
        }

        @Override
        public void onBind(final ViewHolder viewHolder) {
            // The click listener is installed only if the row has an item-click listener at bind
            // time. The listener is fetched again on click, so removing it later stops callbacks.
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                viewHolder.getViewHolder().view.setOnClickListener((View.OnClickListener) v -> {
                    // The bridge holder is looked up from the grid at click time, so the reported
                    // item is the one currently bound to that view.
                    ViewHolder ibvh = (ViewHolder) mRowViewHolder.mGridView.getChildViewHolder(viewHolder.itemView);

                    if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                        mRowViewHolder.getOnItemViewClickedListener()
                                .onItemClicked(viewHolder.getViewHolder(), ibvh.getItem(), mRowViewHolder, mRowViewHolder.getRow());
                    }
                });
            }
        }

        @Override
        public void onUnbind(final ViewHolder viewHolder) {
            // Mirrors onBind by dropping the click listener before the view is reused.
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                viewHolder.getViewHolder().view.setOnClickListener(null);
            }
        }

        @Override
        public void onAddPresenter(Presenter presenter, int type) {
            // Limits the row's recycled pool for this view type to the size registered for the
            // presenter, or 24 by default.
            mRowViewHolder.getGridView().getRecycledViewPool()
                    .setMaxRecycledViews(type, getRecycledPoolSize(presenter));
        }

        @Override
        public void onAttachedToWindow(ViewHolder vh) {
            // applySelectLevelToChild does nothing in this class, so unless it is overridden only
            // the activated-state sync has an effect.
            applySelectLevelToChild(mRowViewHolder, vh.itemView);
            mRowViewHolder.syncActivatedStatus(vh.itemView);
        }
    }


    /**
     * Loads the shared paddings first, then applies the theme fading edge and any configured row
     * height. The holder starts with type -1.
     */
    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        initStatics(context);

        NormalListRowView rootView = new NormalListRowView(parent.getContext());
        setupFadingEffect(rootView);
        if (mRowHeight != 0) {
            rootView.getGridView().setRowHeight(mRowHeight);
        }
        return new ViewHolder(rootView, this, -1);
    }

    /**
     * Finds the focused child by layout position. If none is laid out, it falls back to
     * RowPresenter's handling; otherwise the listener fires only on selection, never on
     * deselection.
     */
    @Override
    protected void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        ViewHolder rowViewHolder = (ViewHolder) holder;
        ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder)
                rowViewHolder.mGridView.findViewHolderForLayoutPosition(
                        rowViewHolder.mGridView.getSelectedPosition());
        if (ibvh == null) {
            super.dispatchItemSelectedListener(holder, selected);
            return;
        }
        if (selected && holder.getOnItemViewSelectedListener() != null) {
            holder.getOnItemViewSelectedListener()
                    .onItemSelected(ibvh.getViewHolder(),
                            ibvh.getItem(),
                            rowViewHolder, rowViewHolder.getRow());
        }
    }

    /**
     * Sets expanded row height.
     */
    public void setExpandedRowHeight(int expandedRowHeight) {
        mExpandedRowHeight = expandedRowHeight;
    }

    /**
     * Sets the row height.
     */
    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
    }

    /**
     * Returns the row height.
     */
    public int getRowHeight() {
        return mRowHeight;
    }

    /**
     * Returns the expanded row height.
     */
    public int getExpandedRowHeight() {
        // Falls back to the normal height when no expanded height is set; e.g. expanded 0 and row
        // 300 gives 300.
        return mExpandedRowHeight != 0 ? mExpandedRowHeight :  mRowHeight;
    }


    public final int getFocusZoomFactor() { return mFocusZoomFactor; }

    public final boolean isFocusDimmerUsed() {
        return mUseFocusDimmer;
    }

    /**
     * Override point for the options used when the shared ShadowOverlayHelper is built.
     */
    protected ShadowOverlayHelper.Options createShadowOverlayOptions() {
        return ShadowOverlayHelper.Options.DEFAULT;
    }


    public final boolean areChildRoundedCornersEnabled() {
        return mRoundedCornersEnabled;
    }

    /**
     * Follows leanback's device Settings; it is read only once, when the shared helper is built.
     */
    @SuppressLint("RestrictedApi")
    public boolean isUsingOutlineClipping(Context context) {
        return !Settings.getInstance(context)
                .isOutlineClippingDisabled();
    }


    public final boolean isKeepChildForeground() {
        return mKeepChildForeground;
    }

    public final void setKeepChildForeground(boolean keepChildForeground) {
        mKeepChildForeground = keepChildForeground;
    }

    /**
     * Follows leanback's device Settings: z-order shadows unless static shadows are preferred.
     */
    @SuppressLint("RestrictedApi")
    public boolean isUsingZOrder(Context context) {
        return !Settings.getInstance(context)
                .preferStaticShadows();
    }

    /**
     * Only true for subclasses that override isUsingDefaultShadow to return true and keep shadows
     * enabled.
     */
    final boolean needsDefaultShadow() {
        return isUsingDefaultShadow() && getShadowEnabled();
    }

    private boolean needsDefaultListSelectEffect() {
        return isUsingDefaultListSelectEffect() && getSelectEffectEnabled();
    }

    /**
     * Runs once per holder after RowPresenter's setup. It builds the shared shadow helper if
     * missing, gives the row its own bridge adapter, and hooks grid selection and unhandled keys
     * into this presenter.
     */
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        final ViewHolder rowViewHolder = (ViewHolder) holder;
        Context context = holder.view.getContext();

        // The helper is built from the first holder's Context and the flags at that moment. Later
        // calls to setShadowEnabled, setKeepChildForeground or enableChildRoundedCorners do not
        // rebuild it.
        if (mShadowOverlayHelper == null) {
            mShadowOverlayHelper = new ShadowOverlayHelper.Builder()
                    .needsOverlay(needsDefaultListSelectEffect())
                    .needsShadow(needsDefaultShadow())
                    .needsRoundedCorner(isUsingOutlineClipping(context)
                            && areChildRoundedCornersEnabled())
                    .preferZOrder(isUsingZOrder(context))
                    .keepForegroundDrawable(mKeepChildForeground)
                    .options(createShadowOverlayOptions())
                    .build(context);
            // A wrapper is made only when the helper needs one; otherwise every adapter gets a
            // null wrapper.
            if (mShadowOverlayHelper.needsWrapper()) {
                mShadowOverlayWrapper =
                        new ItemBridgeAdapterShadowOverlayWrapper(mShadowOverlayHelper);
            }
        }

        if (dimmedBackground) {
            holder.view.setBackgroundColor(ContextCompat.getColor(context, R.color.railBack));
        }
        // A fresh bridge adapter per row holder, so each knows its own row for clicks and select
        // levels.
        rowViewHolder.mItemBridgeAdapter = new ListRowPresenterItemBridgeAdapter(rowViewHolder);
        rowViewHolder.mItemBridgeAdapter.setWrapper(mShadowOverlayWrapper);

        // Prepares the grid for the helper's shadow type before any item is bound.
        mShadowOverlayHelper.prepareParentForShadow(
                rowViewHolder.mGridView);

        // Applies focus zoom (and the dimmer, if chosen) to items of this row's bridge adapter.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(rowViewHolder.mItemBridgeAdapter,
                mFocusZoomFactor, mUseFocusDimmer);


        // Shadow type 3 is the dynamic shadow, which handles its own drawing order
        rowViewHolder.mGridView.setFocusDrawingOrderEnabled(mShadowOverlayHelper.getShadowType()
                != 3);
        // Every focus move in the grid refreshes the detail area and fires the item-selected
        // listener (fireEvent true).
        rowViewHolder.mGridView.setOnChildSelectedListener((parent, view, position, subposition) -> selectChildView(rowViewHolder, view, true));
        // Keys the grid does not handle go to the row's OnKeyListener; without one the key is left
        // unhandled.
        rowViewHolder.mGridView.setOnUnhandledKeyListener(
                event -> rowViewHolder.getOnKeyListener() != null
                        && rowViewHolder.getOnKeyListener().onKey(rowViewHolder.view,
                        event.getKeyCode(),
                        event)
        );
        // Uses the value current at initialization; later setNumRows calls do not reach existing
        // grids.
        rowViewHolder.mGridView.setNumRows(mNumRows);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder rowViewHolder = (ViewHolder) holder;
        ListRow rowUiModel = (ListRow) item;
        // Reset on every bind because holders are recycled between hero and normal rows.
        rowViewHolder.isExpansible = true;
        if (rowUiModel != null) {

            // Asks the row adapter's selector which presenter it uses for a null item. Rows served
            // by a HeroPresenter never show the expand area.
            if (rowUiModel.getAdapter().getPresenterSelector().getPresenter(null)
                    instanceof HeroPresenter) {
               rowViewHolder.isExpansible = false;
            }
        }
        if (rowUiModel != null && rowUiModel.getAdapter() != null) {
            // The same bridge adapter is reused; swapAdapter with false does not remove and
            // recycle the existing child views.
            rowViewHolder.mItemBridgeAdapter.setAdapter(rowUiModel.getAdapter());
            rowViewHolder.mGridView.swapAdapter(rowViewHolder.mItemBridgeAdapter, false);
            rowViewHolder.mGridView.setContentDescription(rowUiModel.getContentDescription());
        }
        // Alignment is set only for NormalListRow rows, from the first item's type in the row
        // adapter (the row from getRow, set by super). An empty adapter leaves alignment
        // unchanged. E.g. a first item of ShowDataUiModel maps to 2 and gets the unselected show
        // offset.
        if(rowUiModel instanceof NormalListRow) {
            if (((ListRow) rowViewHolder.getRow()).getAdapter() != null && ((ListRow) rowViewHolder.getRow()).getAdapter().size() > 0) {
                int viewType = updateContentType(((ListRow) rowViewHolder.getRow()).getAdapter().get(0), rowViewHolder.getType());

                if (rowViewHolder.view instanceof NormalListRowView) {
                    setRowAlignment(rowViewHolder, viewType, false);
                }

            }
        }

        // Always hidden after a bind; the selection, expansion and freeze callbacks show it again
        // when the conditions hold.
        rowViewHolder.mExpandLayout.setVisibility(View.GONE);
    }

    /**
     * Row height and the expand area change only when the two heights differ. E.g. with row 200
     * and no expanded height both are 200, so height and expand area stay as they were, while
     * padding and hover cards still update.
     */
    @Override
    protected void onRowViewExpanded(RowPresenter.ViewHolder holder, boolean expanded) {
        super.onRowViewExpanded(holder, expanded);
        ViewHolder rowViewHolder = (ViewHolder) holder;
        if (getRowHeight() != getExpandedRowHeight()) {
            int height = expanded ? getExpandedRowHeight() : getRowHeight();
            rowViewHolder.getGridView().setRowHeight(height);
            rowViewHolder.mExpandLayout.setVisibility(expanded && rowViewHolder.isSelected() && rowViewHolder.isExpansible ? View.VISIBLE : View.GONE);
        }

        setVerticalPadding(rowViewHolder);
        updateFooterViewSwitcher(rowViewHolder);
    }

    /**
     * Recomputes top and bottom padding from the cached base padding in three cases. Expanded: top
     * is the selected (0) or base top, minus the header's space under baseline. Selected but
     * collapsed: with sSelectedRowTopPadding 40 and base bottom 10, top becomes 30 and bottom 40.
     * Otherwise: top 0 and base bottom.
     */
    private void setVerticalPadding(ViewHolder rowViewHolder) {
        int paddingTop;
        int paddingBottom;
        if (rowViewHolder.isExpanded()) {
            int spaceUnderBaseline = getSpaceUnderBaseline(rowViewHolder);
            paddingTop = (rowViewHolder.isSelected() ? sExpandedSelectedRowTopPadding
                    : rowViewHolder.mPaddingTop) - spaceUnderBaseline;
            // Without hover cards the expanded row uses the no-hovercard bottom padding dimension
            // instead of its own.
            if (mPresenterSelector == null) {
                paddingBottom = sExpandedRowNoHovercardBottomPadding;
            } else {
                paddingBottom = rowViewHolder.mPaddingBottom;
            }
        } else if (rowViewHolder.isSelected()) {
            paddingTop = sSelectedRowTopPadding - rowViewHolder.mPaddingBottom;
            paddingBottom = sSelectedRowTopPadding;
        } else {
            paddingTop = 0;
            paddingBottom = rowViewHolder.mPaddingBottom;
        }
        rowViewHolder.getGridView().setPadding(rowViewHolder.mPaddingLeft, paddingTop,
                rowViewHolder.mPaddingRight, paddingBottom
        );
    }

    /**
     * Returns the header presenter's space under baseline, or the header view's bottom padding
     * when no header presenter is set, or 0 when the row has no header. It also paints the header
     * with railBack while dimmedBackground is set.
     */
    private int getSpaceUnderBaseline(ViewHolder rowViewHolder) {
        RowHeaderPresenter.ViewHolder headerViewHolder = rowViewHolder.getHeaderViewHolder();
        if (headerViewHolder != null) {
            if (dimmedBackground) {
                headerViewHolder.view.setBackgroundColor(ContextCompat.getColor(rowViewHolder.view.getContext(), R.color.railBack));
            }
            if (getHeaderPresenter() != null) {
                return getHeaderPresenter().getSpaceUnderBaseline(headerViewHolder);
            }
            return headerViewHolder.view.getPaddingBottom();
        }
        return 0;
    }

    /**
     * Shows the expand area only for a selected, expanded, expansible row. It re-aligns the grid
     * with the selected or unselected offset for the first item's type, then refreshes padding and
     * hover card.
     */
    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);
        ViewHolder rowViewHolder = (ViewHolder) holder;

        if (rowViewHolder.isSelected() && rowViewHolder.isExpanded() && rowViewHolder.isExpansible) {
            rowViewHolder.mExpandLayout.setVisibility(View.VISIBLE);
        } else {
            rowViewHolder.mExpandLayout.setVisibility(View.GONE);
        }

        // Skips alignment while the row is unbound or has no items, since the type comes from item
        // 0.
        if (rowViewHolder.getRow() != null && ((ListRow) rowViewHolder.getRow()).getAdapter() != null && ((ListRow) rowViewHolder.getRow()).getAdapter().size() > 0) {
            int viewType = updateContentType(((ListRow) rowViewHolder.getRow()).getAdapter().get(0), rowViewHolder.getType());

            if (rowViewHolder.view instanceof NormalListRowView) {
                setRowAlignment(rowViewHolder, viewType, selected);
            }
        }

        setVerticalPadding(rowViewHolder);
        updateFooterViewSwitcher(rowViewHolder);

    }

    /**
     * On an expanded, selected row it attaches the hover card switcher and refreshes the detail
     * area for the current selection. fireEvent is false, so the selected listener is not fired a
     * second time. In any other state it only hides hover cards.
     */
    private void updateFooterViewSwitcher(ViewHolder rowViewHolder) {
        if (rowViewHolder.isExpanded() && rowViewHolder.isSelected()) {
            if (mPresenterSelector != null) {
                rowViewHolder.mHoverCardViewSwitcher.attach((ViewGroup) rowViewHolder.view,
                        mPresenterSelector);
            }
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder)
                    rowViewHolder.mGridView.findViewHolderForPosition(
                            rowViewHolder.mGridView.getSelectedPosition());
            // A null child (nothing laid out at the selection) goes to selectChildViewNull, which
            // hides hover cards without firing an event.
            selectChildView(rowViewHolder, ibvh == null ? null : ibvh.itemView, false);
        } else if (mPresenterSelector != null) {
            rowViewHolder.mHoverCardViewSwitcher.hide();
        }
    }

    /**
     * Reapplies the row's select level to every child currently attached to the grid.
     */
    @Override
    protected void onSelectLevelChanged(RowPresenter.ViewHolder holder) {
        super.onSelectLevelChanged(holder);
        ViewHolder rowViewHolder = (ViewHolder) holder;
        for (int i = 0, count = rowViewHolder.mGridView.getChildCount();
             i < count; i++) {
            applySelectLevelToChild(rowViewHolder, rowViewHolder.mGridView.getChildAt(i));
        }
    }

    /**
     * Hook called for each attached child and on select-level changes; this class leaves it empty.
     */
    protected void applySelectLevelToChild(ViewHolder rowViewHolder, View childView) {
    }

    /**
     * Detaches the bridge adapter from the grid before clearing it, then lets RowPresenter unbind.
     */
    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder rowViewHolder = (ViewHolder) holder;
        rowViewHolder.mGridView.setAdapter(null);
        rowViewHolder.mItemBridgeAdapter.clear();
        super.onUnbindRowViewHolder(holder);
    }

    public final boolean getShadowEnabled() {
        return mShadowEnabled;
    }

    /**
     * Read only when the shared helper is built, and only matters if isUsingDefaultShadow returns
     * true.
     */
    public final void setShadowEnabled(boolean enabled) {
        mShadowEnabled = enabled;
    }

    /**
     * Zero acts as the "not yet loaded" marker, so the values are filled from resources on the
     * first call with a Context.
     */
    private static void initStatics(Context context) {
        if (sSelectedRowTopPadding == 0) {
            sSelectedRowTopPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.lb_browse_selected_row_top_padding);
            sExpandedSelectedRowTopPadding = 0;
            sExpandedRowNoHovercardBottomPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.lb_browse_expanded_row_no_hovercard_bottom_padding);
        }
    }

    /**
     * The fading edge length comes from the LeanbackTheme styled attributes on the first row only
     * and is cached for later rows. Only the left edge fades.
     */
    private void setupFadingEffect(NormalListRowView rootView) {
        HorizontalGridView gridView = rootView.getGridView();
        if (mBrowseRowsFadingEdgeLength < 0) {
            TypedArray ta = gridView.getContext().obtainStyledAttributes(androidx.leanback.R.styleable.LeanbackTheme);
            mBrowseRowsFadingEdgeLength = (int) ta.getDimension(5, 0);
            ta.recycle();
        }
        gridView.setFadingLeftEdgeLength(mBrowseRowsFadingEdgeLength);
    }

    /**
     * A non-null child updates the detail area only while the row is selected; otherwise the call
     * does nothing, not even an event. A null child clears hover cards and reports no selection.
     */
    void selectChildView(ViewHolder rowViewHolder, View view, boolean fireEvent) {

        if (view != null) {
            if (rowViewHolder.isSelected()) {
                selectChildViewIsSelected(rowViewHolder, view, fireEvent);
            }
        } else {
            selectChildViewNull(rowViewHolder, fireEvent);
        }
    }

    /**
     * When fireEvent is set, the listener is told nothing is selected, with a null item and
     * holder.
     */
    void selectChildViewNull(ViewHolder rowViewHolder, boolean fireEvent) {
        if (mPresenterSelector != null) {
            rowViewHolder.mHoverCardViewSwitcher.hide();
        }
        if (fireEvent && rowViewHolder.getOnItemViewSelectedListener() != null) {
            rowViewHolder.getOnItemViewSelectedListener()
                    .onItemSelected(null,
                            null,
                            rowViewHolder, rowViewHolder.getRow());
        }
    }

    /**
     * Fills every detail text from the focused item through the setup helpers, so item types that
     * a helper does not map show empty text. Episode-only parts (meta block, rating, progress)
     * show only for episodes, and empty rating texts are hidden.
     */
    void selectChildViewIsSelected(ViewHolder rowViewHolder, View view, boolean fireEvent) {
        ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder)
                rowViewHolder.mGridView.getChildViewHolder(view);

        int progress = setupProgress(ibvh);
        String rating = setupRating(ibvh);
        String ratingDescription = setupRatingDescription(ibvh);
        rowViewHolder.mTitleTextView.setText(setupTitle(ibvh));
        rowViewHolder.mDescriptionTextView.setText(setupDescription(ibvh));
        rowViewHolder.mSeasonTextView.setText(setupSeason(ibvh));
        rowViewHolder.mRating.setText(rating);
        rowViewHolder.mRatingDescription.setText(ratingDescription);
        rowViewHolder.mReleaseDate.setText(setupReleaseDate(ibvh));

        if (ibvh.getItem() instanceof EpisodeDataUiModel) {
            rowViewHolder.mEpisodeMeta.setVisibility(View.VISIBLE);

            if (rating.isEmpty()) {
                rowViewHolder.mRating.setVisibility(View.GONE);
            } else {
                rowViewHolder.mRating.setVisibility(View.VISIBLE);
            }

            if (ratingDescription.isEmpty()) {
                rowViewHolder.mRatingDescription.setVisibility(View.GONE);
            } else {
                rowViewHolder.mRatingDescription.setVisibility(View.VISIBLE);
            }

        } else {
            rowViewHolder.mEpisodeMeta.setVisibility(View.GONE);
        }

        // Animated progress updates exist from API 24 on; older devices set the value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rowViewHolder.mProgress.setProgress(progress, true);
        } else {
            rowViewHolder.mProgress.setProgress(progress);
        }

        // Only episodes with progress above 0 show the bar, widened to 1.18 times the card image
        // width; e.g. 200 px gives 236 px. Unavailable episodes get -1 from setupProgress and fall
        // to the invisible branch.
        if (progress > 0 && ibvh.getItem() instanceof EpisodeDataUiModel) {

            int cardImageFullWidth = view.getContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.card_image_width);
            rowViewHolder.mProgress.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams progressLayoutParams = rowViewHolder.mProgress.getLayoutParams();
            progressLayoutParams.width = (int) (cardImageFullWidth * 1.18);
            rowViewHolder.mProgress.setLayoutParams(progressLayoutParams);
        } else if (ibvh.getItem() instanceof EpisodeDataUiModel) {
            // Keep the space of the progress bar with a transparent progress.
            rowViewHolder.mProgress.setVisibility(View.INVISIBLE);

        } else {
            rowViewHolder.mProgress.setVisibility(View.GONE);
        }
        // Forced visible on each focus change regardless of title text.
        rowViewHolder.mTitleTextView.setVisibility(View.VISIBLE);
        if (mPresenterSelector != null) {
            // Hover cards are positioned against the grid and the focused child.
            rowViewHolder.mHoverCardViewSwitcher.show(rowViewHolder.mGridView, view, ibvh.getItem());
        }
        if (fireEvent && rowViewHolder.getOnItemViewSelectedListener() != null) {
            rowViewHolder.getOnItemViewSelectedListener()
                    .onItemSelected(ibvh.getViewHolder(),
                            ibvh.getItem(),
                            rowViewHolder, rowViewHolder.getRow());
        }
    }

    /**
     * Returns "" for any item that is not an episode, show, season or category; categories use
     * their category description.
     */
    String setupDescription(ItemBridgeAdapter.ViewHolder ibvh) {
        String description = "";
        if (ibvh.getItem() instanceof EpisodeDataUiModel) {
            description = ((EpisodeDataUiModel) ibvh.getItem()).getDescription();
        } else if (ibvh.getItem() instanceof ShowDataUiModel) {
            description = ((ShowDataUiModel) ibvh.getItem()).getDescription();
        } else if (ibvh.getItem() instanceof SeasonDataUiModel) {
            description = ((SeasonDataUiModel) ibvh.getItem()).getDescription();
        } else if (ibvh.getItem() instanceof CategoryDataUiModel) {
            description = ((CategoryDataUiModel) ibvh.getItem()).getCategoryDescription();
        }
        return description;
    }

    /**
     * Gives the play percentage for available episodes and -1 for anything else. E.g. an episode
     * at 45 that is not available gives -1, and the bar is made invisible.
     */
    int setupProgress(ItemBridgeAdapter.ViewHolder ibvh) {

        int progress = -1;
        if (ibvh.getItem() instanceof EpisodeDataUiModel) {

            progress = ((EpisodeDataUiModel) ibvh.getItem()).getPlayPercentage();
            if (!((EpisodeDataUiModel) ibvh.getItem()).isAvailable()) {
                progress = -1;
            }
        }
        return progress;
    }

    /**
     * Episode rating label, or "" for any other item; an empty result hides the rating view only
     * for episodes.
     */
    String setupRating(ItemBridgeAdapter.ViewHolder ibvh) {

        String rating = "";

        if (ibvh.getItem() instanceof EpisodeDataUiModel) {
            rating = ((EpisodeDataUiModel) ibvh.getItem()).getRating().getLabel();
        }

        return rating;
    }

    String setupRatingDescription(ItemBridgeAdapter.ViewHolder ibvh) {

        String rating = "";

        if (ibvh.getItem() instanceof EpisodeDataUiModel) {
            rating = ((EpisodeDataUiModel) ibvh.getItem()).getRating().getDescription();
        }

        return rating;
    }

    /**
     * Shows with empty season text give "". Otherwise the text is read as a count for a plural
     * phrase. Seasons give the promoSeason string, a space and their number, from the provider if
     * set or from the item view's Context.
     */
    String setupSeason(ItemBridgeAdapter.ViewHolder ibvh) {
        String season = "";
        if (ibvh.getItem() instanceof ShowDataUiModel) {
            if (!((ShowDataUiModel) ibvh.getItem()).getSeasonText().equals("")) {
                if (stringResourceProvider != null) {
                    season = setupSeasonWithResource(ibvh);
                } else {
                    season = setupSeasonWithoutResource(ibvh);
                }
            }
        } else if (ibvh.getItem() instanceof SeasonDataUiModel) {
            if (stringResourceProvider != null) {
                season = stringResourceProvider.getString(R.string.promoSeason) + " " + ((SeasonDataUiModel) ibvh.getItem()).getSeasonNumber();
            } else {
                season = ibvh.itemView.getContext().getString(R.string.promoSeason) + " " + ((SeasonDataUiModel) ibvh.getItem()).getSeasonNumber();
            }
        }
        return season;
    }


    /**
     * The season text serves both as the displayed prefix and as the plural count. E.g. "3" gives
     * "3 " plus the provider's plural for quantity 3. Non-numeric text is logged and gives "".
     */
    String setupSeasonWithResource(ItemBridgeAdapter.ViewHolder ibvh) {
        try {
            return ((ShowDataUiModel) ibvh.getItem()).getSeasonText() + " " + stringResourceProvider.getPluralString(R.plurals.numberOfSeasons, Integer.parseInt(((ShowDataUiModel) ibvh.getItem()).getSeasonText()));
        } catch (NumberFormatException e) {
            Logger.Companion.logError(e);
            return "";
        }
    }

    /**
     * Same as setupSeasonWithResource but with the local plurals resource from the item view's
     * Context.
     */
    String setupSeasonWithoutResource(ItemBridgeAdapter.ViewHolder ibvh) {
        try {
            return ((ShowDataUiModel) ibvh.getItem()).getSeasonText() + " " + ibvh.itemView.getContext().getResources().getQuantityString(R.plurals.numberOfSeasonsLocal, Integer.parseInt(((ShowDataUiModel) ibvh.getItem()).getSeasonText()));
        } catch (NumberFormatException e) {
            Logger.Companion.logError(e);
            return "";
        }

    }

    /**
     * Returns "" for items that are not an episode, show, season or category.
     */
    String setupTitle(ItemBridgeAdapter.ViewHolder ibvh) {
        String title = "";
        if (ibvh.getItem() instanceof EpisodeDataUiModel) {
            title = ((EpisodeDataUiModel) ibvh.getItem()).getTitle();
        } else if (ibvh.getItem() instanceof ShowDataUiModel) {
            title = ((ShowDataUiModel) ibvh.getItem()).getTitle();
        } else if (ibvh.getItem() instanceof SeasonDataUiModel) {
            title = ((SeasonDataUiModel) ibvh.getItem()).getTitle();
        } else if (ibvh.getItem() instanceof CategoryDataUiModel) {
            title = ((CategoryDataUiModel) ibvh.getItem()).getTitle();

        }
        return title;

    }

    /**
     * Only episodes carry a release date; every other item gives "".
     */
    String setupReleaseDate(ItemBridgeAdapter.ViewHolder ibvh) {
        String ReleaseDate = "";
        if (ibvh.getItem() instanceof EpisodeDataUiModel) {
            ReleaseDate = ((EpisodeDataUiModel) ibvh.getItem()).getReleaseDate();
        }
        return ReleaseDate;
    }

    /**
     * Keeps the grid's children invisible until the entrance transition has run.
     */
    @Override
    public void setEntranceTransitionState(RowPresenter.ViewHolder holder, boolean afterEntrance) {
        super.setEntranceTransitionState(holder, afterEntrance);
        ((ViewHolder) holder).mGridView.setChildrenVisibility(
                afterEntrance ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Must be called before the presenter is first added to a row's bridge adapter, since
     * onAddPresenter reads the size at that moment.
     */
    public void setRecycledPoolSize(Presenter adapter, int size) {
        mRecycledPoolSize.put(adapter, size);
    }

    /**
     * Falls back to 24 when no size is registered for this presenter.
     */
    public int getRecycledPoolSize(Presenter adapter) {
        return mRecycledPoolSize.containsKey(adapter)
                ? mRecycledPoolSize.get(adapter)
                : DEFAULT_RECYCLED_POOL_SIZE;
    }

    /**
     * Read only when the shared shadow helper is first built, and only if outline clipping is
     * enabled.
     */
    public final void enableChildRoundedCorners(boolean enable) {
        mRoundedCornersEnabled = enable;
    }

    /**
     * Turns hover cards on (non-null) or off, and changes the expanded bottom padding. It is read
     * on each selection change.
     */
    public final void setPresenterSelector(PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
    }

    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    /**
     * Maps the first item's class to an alignment type: show 2, category 4, season 1, episode 0.
     * Any other object returns viewType unchanged; e.g. a row holder still at -1 stays -1.
     */
    public int updateContentType(Object type, int viewType) {

        if (type instanceof ShowDataUiModel) {
            //TYPE CONTENT TYPE
            viewType = 2;
        } else if (type instanceof CategoryDataUiModel) {
            //TYPE CATEGORY
            viewType = 4;
        } else if (type instanceof SeasonDataUiModel) {
            //TYPE SEASON
            viewType = 1;
        } else if (type instanceof EpisodeDataUiModel) {
            //TYPE EPISODE
            viewType = 0;
        }
        return viewType;
    }

    /**
     * Chooses a window offset by type and selection and aligns the grid to its low edge at that
     * absolute pixel offset (the percent is 0). Types 1 and 4 use the normal offsets and 2 the
     * show offsets. Any other type, such as 0 or -1, uses the selected normal or unselected
     * standard offset.
     */
    public void setRowAlignment(RowPresenter.ViewHolder holder, int type, boolean selected) {
        final NormalListRowView rootView = (NormalListRowView) holder.view;
        // Disabling clipping lets zoomed or shadowed items draw outside the row's bounds and
        // padding.
        rootView.setClipChildren(false);
        rootView.setClipToPadding(false);

        int windowOffset = selected
                ? rootView.getResources()
                .getDimensionPixelOffset(R.dimen.rail_offset_selected_normal)
                : rootView.getResources()
                        .getDimensionPixelOffset(R.dimen.rail_offset_unselected_standard);
        // Item alignment offset is the same for every content type.
        int itemOffset = rootView.getResources()
                .getDimensionPixelOffset(R.dimen.rail_item_offset);
        if (type == 2) { //CONTENT TYPE
            windowOffset = selected
                    ? rootView.getResources()
                    .getDimensionPixelOffset(R.dimen.rail_offset_selected_show)
                    : rootView.getResources()
                            .getDimensionPixelOffset(R.dimen.rail_offset_unselected_show);
        } else if (type == 4) { // TYPE CATEGORY
            windowOffset = selected
                    ? rootView.getResources()
                    .getDimensionPixelOffset(R.dimen.rail_offset_selected_normal)
                    : rootView.getResources()
                            .getDimensionPixelOffset(R.dimen.rail_offset_unselected_normal);
        } else if (type == 1) { // TYPE SEASON
            windowOffset = selected
                    ? rootView.getResources()
                    .getDimensionPixelOffset(R.dimen.rail_offset_selected_normal)
                    : rootView.getResources()
                            .getDimensionPixelOffset(R.dimen.rail_offset_unselected_normal);
        }

        rootView.getGridView().setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE);
        // With key-line preference off, the low-edge rule is used as set above.
        rootView.getGridView().setWindowAlignmentPreferKeyLineOverLowEdge(false);
        rootView.getGridView().setWindowAlignmentOffsetPercent(0f);
        rootView.getGridView().setWindowAlignmentOffset(windowOffset);
        rootView.getGridView().setItemAlignmentOffset(itemOffset);

        // Refreshes the row view's activated state after alignment changes.
        holder.syncActivatedStatus(holder.view);
    }

    /**
     * While frozen the grid neither scrolls nor animates child layout. The expand area is
     * re-evaluated with the same selected, expanded and expansible rule as onRowViewSelected.
     */
    @Override
    public void freeze(RowPresenter.ViewHolder holder, boolean freeze) {
        ViewHolder vh = (ViewHolder) holder;
        vh.mGridView.setScrollEnabled(!freeze);
        vh.mGridView.setAnimateChildLayout(!freeze);
        if (vh.isExpanded() && vh.isSelected() && vh.isExpansible) {
            vh.mExpandLayout.setVisibility(View.VISIBLE);
        } else {
            vh.mExpandLayout.setVisibility(View.GONE);
        }

    }
}
