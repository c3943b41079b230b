package androidx.leanback.widget;

import androidx.collection.CircularIntArray;
import androidx.collection.CircularArray;

/**
 * Tracks a contiguous window of laid-out items in adapter order, so that refilling can reuse each
 * item's row, size and offset. Tracked item k + n is held at position n of j.
 */
abstract class q0 extends Grid {

    public static class a extends Grid.Location {

        /**
         * Offset in pixels of this item's edge from the edge of the item before it.
         */
        public int b;

        /**
         * The dimension of the item in pixels
         */
        public int c;

        /**
         * @param row    The row the item is placed in.
         * @param offset Offset in pixels from the edge of the item before it.
         * @param size   The dimension of the item in pixels
         */
        public a(int row, int offset, int size) {
            super(row);
            this.b = offset;
            this.c = size;
        }
    }

    /**
     * Items being tracked, in adapter order; the first one has the adapter index {@link #k}.
     */
    protected CircularArray<a> j =
            new CircularArray<a>(64);

    /**
     * Adapter index of the first tracked item, or -1 if none is tracked.
     */
    protected int k = -1;

    /**
     * Item already created while re-checking tracked items, reused by the next add.
     */
    protected Object l;

    /**
     * Size of the item kept in {@link #l}.
     */
    protected int m;

    /**
     * Compute the offset of an item appended to the given row
     * using the current sizes of the tracked items.
     */
    private int K(int row) {
        int index = -1;
        boolean found = false;
        // find the last tracked item in this row.
        for (int i2 = M(); i2 >= k; i2--) {
            if (getLocation(i2).row == row) {
                found = true;
                index = i2;
                break;
            }
        }
        if (!found) {
            // otherwise use the last tracked item
            index = M();
        }
        int result;
        if (isReversedFlow()) {
            // Example when u() is false: the found item has size 100 and d is 10, so the result
            // starts at 110.
            result = -getLocation(index).c - mSpacing;
        } else {
            result = getLocation(index).c + mSpacing;
        }
        // The offsets of the items after the found one are subtracted to make the result relative
        // to the last tracked item. Later offsets of 30 and 40 turn 110 into 40.
        for (int i3 = index + 1; i3 <= M(); i3++) {
            result -= getLocation(i3).b;
        }
        return result;
    }

    /**
     * Lays out the tracked items following the last visible item again.
     *
     * @param limit       Edge limit to fill up to.
     * @param untilRowEnd If true, the limit is ignored and filling stops after the last row.
     *
     * @return true if filling is done, false otherwise.
     */
    protected final boolean H(int limit, boolean untilRowEnd) {
        if (j.size() == 0) {
            return false;
        }
        int count = mProvider.getCount();

        int index;
        int edge;
        if (mLastVisibleIndex >= 0) {
            //we are going to add new item in adapter after this index
            index = mLastVisibleIndex + 1;
            edge = mProvider.getEdge(mLastVisibleIndex);
        } else {
            index = mStartIndex;
            if (index == -1) {
                index = 0;
            }
            // Only a start inside the window, or just past its end, can reuse tracked items.
            if (index > M() + 1 || index < L()) {
                //we are refilling another window of items, so reset
                j.clear();
                return false;
            } else if (index > M()) {
                // The start is just past the last tracked item, so nothing is left to refill and J
                // has to append.
                return false;
            } else {
                // MAX_VALUE means no edge is known yet; after the first item is laid out, the edge
                // is read back from b.
                edge = Integer.MAX_VALUE;
            }
        }

        int count2 = M();

        for (; index < count && index <= count2; index++) {
            a slot = getLocation(index);
            if (edge != Integer.MAX_VALUE) {
                edge += slot.b;
            }
            int row = slot.row;
            int size = mProvider.createItem(index, true, mTmpItem, false);
            if (size != slot.c) {
                // the size changed, so the tracked items after this one are no longer valid
                slot.c = size;
                // Drops the items index+1 through count2. Setting count2 to index then ends the
                // loop after this item.
                j.removeFromEnd(count2 - index);
                count2 = index;
            }

            mLastVisibleIndex = index;

            if (mFirstVisibleIndex < 0) {
                mFirstVisibleIndex = index;
            }

            mProvider.addItem(mTmpItem[0], index, size, row, edge);

            if (!untilRowEnd && checkAppendOverLimit(limit)) {
                return true;
            }

            if (edge == Integer.MAX_VALUE) {
                edge = mProvider.getEdge(index);
            }
            if (row == mNumRows - 1 && untilRowEnd) {
                return true;
            }
        }
        return false;
    }


    /**
     * Appends the item at the given adapter index to the given row and tracks it.
     *
     * @param itemnumber The adapter index of item being appended.
     * @param row        The row the item is appended to.
     * @param location   The location of the item being appended.
     * @return The size of the appended item.
     */
    protected final int I(int itemnumber, int row,
                                      int location) {
        // If g is set, it must be the last tracked item and this item must directly follow it.
        if (mLastVisibleIndex >= 0
                && (mLastVisibleIndex != M() || mLastVisibleIndex != itemnumber - 1)) {
            throw new IllegalStateException();
        }
        int gapToNext;
        if (mLastVisibleIndex >= 0) {
            // The stored offset is the distance from the edge of the previous item.
            gapToNext = location - mProvider.getEdge(mLastVisibleIndex);
        } else if (j.size() > 0
                && itemnumber == M() + 1) {
            gapToNext = K(row);
        } else {
            gapToNext = 0;
        }
        a slot = new a(row, gapToNext, 0);
        j.addLast(slot);
        Object pending = l;
        // Reuses the item and size kept by O, only once, so it is not created twice.
        if (pending != null) {
            slot.c = m;
            l = null;
        } else {
            slot.c = mProvider.createItem(itemnumber, true, mTmpItem, false);
            pending = mTmpItem[0];
        }
        // This is the first tracked item, so it also defines k.
        if (j.size() == 1) {
            mLastVisibleIndex = itemnumber;
            mFirstVisibleIndex = itemnumber;
            k = itemnumber;
        } else {
            if (mLastVisibleIndex < 0) {
                mLastVisibleIndex = itemnumber;
                mFirstVisibleIndex = itemnumber;
            } else {
                mLastVisibleIndex += 1;
            }
        }
        mProvider.addItem(pending, itemnumber, slot.c, row, location);
        return slot.c;
    }

    /**
     * @return The first adapter index of item being tracked in current sliding window.
     */
    public final int L() {
        return k;
    }

    /**
     * @return The last adapter index of item being tracked in current sliding window.
     */
    public final int M() {
        return k + j.size() - 1;
    }

    /**
     * Return item at given adapter index
     *
     * @param index Adapter index of a tracked item.
     */
    @Override
    public final a getLocation(int index) {

        // Indices outside the window give null.
        if ((index = index - k) >= 0
                && index < j.size()) {
            return j.get(index);
        }

        return null;
    }

    /**
     * Lays out the tracked items preceding the first visible item again.
     *
     * @param limit       Edge limit to fill up to.
     * @param untilRowEnd If true, the limit is ignored and filling stops after the first row.
     * @return true if filling is done, false otherwise.
     */
    protected final boolean O(int limit, boolean untilRowEnd) {
        int offset;
        int edge;
        int index;
        if (j.size() == 0) {
            return false;
        }
        if (mFirstVisibleIndex >= 0) {
            edge = mProvider.getEdge(mFirstVisibleIndex);
            // An item's offset is its distance from the item before it, so item f-1 is placed at
            // edge minus f's offset.
            offset = getLocation(mFirstVisibleIndex).b;
            index = mFirstVisibleIndex - 1;
        } else {
            edge = Integer.MAX_VALUE;
            offset = 0;
            index = mStartIndex;
            if (index == -1) {
                index = 0;
            }
            // Only a start inside the window, or just before its start, can reuse tracked items.
            if (index > M() || index < L() - 1) {
                //we are refilling another window of items, so reset
                j.clear();
                return false;
            } else if (index < L()) {
                // The start is just before the first tracked item, so nothing is left to refill
                // and Q has to prepend.
                return false;
            }
        }
        int min = Math.max(mProvider.getMinIndex(), k);
        while (index >= min) {
            a curr = getLocation(index);
            int _row = curr.row;
            /*
             * If the size changed, stop tracking the items up to this one and keep
             * the created item so the next prepend reuses it.
             */
            int _size = mProvider.createItem(index, false, mTmpItem, false);
            if (_size != curr.c) {
                // Drops the tracked items k through index. For example, with k=10 and index=12,
                // three items go and item 13 becomes the first tracked one.
                j.removeFromStart(index + 1 - k);
                k = mFirstVisibleIndex;
                l = mTmpItem[0];
                m = _size;
                return false;
            }
            mFirstVisibleIndex = index;
            if (mLastVisibleIndex < 0) {
                mLastVisibleIndex = index;
            }
            mProvider.addItem(mTmpItem[0], index, _size, _row, edge - offset);
            if (!untilRowEnd && checkPrependOverLimit(limit)) {
                return true;
            }
            offset = curr.b;
            edge = mProvider.getEdge(index);
            index--;
            if (_row == 0 && untilRowEnd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prepends the item at the given adapter index to the given row and tracks it.
     *
     * @param itemIndex The adapter index of item being prepended.
     * @param row       The row the item is prepended to.
     * @param edge      The edge the item is placed against.
     * @return The size of the prepended item.
     */
    protected final int P(int itemIndex, int row, int edge) {
        int firstVisible = mFirstVisibleIndex;
        if (firstVisible >= 0
                && (firstVisible != L()
                || mFirstVisibleIndex != itemIndex + 1)) {
            throw new IllegalStateException();
        }
        a pivotX;

        if (k >= 0) {
            pivotX = getLocation(k);
        } else {
            pivotX = null;
        }

        // Read before k changes, so this is the edge of the previous first item.
        int farLeft = mProvider.getEdge(k);
        a slot = new a(row, 0, 0);
        j.addFirst(slot);

        Object pending = l;
        if (pending != null) {
            slot.c = m;
            l = null;
        } else {
            slot.c = mProvider.createItem(itemIndex, false, mTmpItem, false);
            pending = mTmpItem[0];
        }

        mFirstVisibleIndex = itemIndex;
        k = itemIndex;
        if (mLastVisibleIndex < 0) {
            mLastVisibleIndex = itemIndex;
        }
        int location = !mReversedFlow
                ? (edge - slot.c) : (edge + slot.c);
        if (pivotX != null) {
            // The old first item's offset becomes its distance from the new item. For example, an
            // edge of 500 and a size of 100 give location 400 when c is false, so the offset is
            // 100.
            pivotX.b = farLeft - location;
        }
        mProvider.addItem(pending, itemIndex, slot.c, row,
                location);
        return slot.c;

    }

    @Override
    protected final boolean appendVisibleItems(int limit, boolean untilRowEnd) {
        if (mProvider.getCount() == 0) {
            return false;
        }
        if (!untilRowEnd && checkAppendOverLimit(limit)) {
            return false;
        }
        // Tracked items are refilled before new ones are appended. The finally block makes sure a
        // created item is not carried from one fill to the next.
        try {
            return H(limit, untilRowEnd) ? true : J(limit, untilRowEnd);
        } finally {
            mTmpItem[0] = null;
            l = null;
        }
    }

    /**
     * Appends items that are not tracked yet.
     *
     * @return true if filling is done.
     */
    protected abstract boolean J(int limit, boolean untilRowEnd);


    @Override
    public final CircularIntArray[] getItemPositionsInRows(int start, int end) {
        //Slot 초기화
        for (int slotIndex = 0; slotIndex < mNumRows; slotIndex++) {
            mTmpItemPositionsInRows[slotIndex].clear();
        }
        int row;
        CircularIntArray slot;
        if (start >= 0) {
            for (int index = start; index <= end; index++) {
                // Each row list holds start/end pairs. If row 0 gets indices 3, 4 and 6, its list
                // is [3,4,6,6].
                row = getLocation(index).row;
                slot = mTmpItemPositionsInRows[row];
                // extend the row's last range, or start a new range
                if (slot.size() > 0 && slot.getLast() == index - 1) {
                    slot.popLast();
                    slot.addLast(index);
                } else {
                    slot.addLast(index);
                    slot.addLast(index);
                }
            }
        }
        return mTmpItemPositionsInRows;
    }

    /**
     * Stops tracking the items at or after the given adapter index.
     */

    @Override
    public void invalidateItemsAfter(int index) {
        super.invalidateItemsAfter(index);
        // Removes M()-index+1 items. For example, with items 5..14 tracked, t(12) removes 3 and
        // leaves 5..11.
        j.removeFromEnd(M() - index + 1);
        if (j.size() == 0) {
            // L() reports -1 when nothing is tracked.
            k = -1;
        }
    }

    @Override
    protected final boolean prependVisibleItems(int limit, boolean untilRowEnd) {
        if (mProvider.getCount() == 0) {
            return false;
        }
        if (!untilRowEnd && checkPrependOverLimit(limit)) {
            return false;
        }
        try {
            // Mirrors c: tracked items are refilled first, then Q prepends the rest.
            return O(limit, untilRowEnd) ? true : Q(limit, untilRowEnd);
        } finally {
            mTmpItem[0] = null;
            l = null;
        }
    }

    /**
     * Prepends items that are not tracked yet.
     *
     * @return true if filling is done.
     */
    protected abstract boolean Q(int limit, boolean untilRowEnd);
}
