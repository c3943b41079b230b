/*
 * Keeps a binary min-heap in an array that starts at 4 slots and doubles when full. On every move
 * it writes each element's slot into the element's index field, and the owning heap into its heap
 * field. That back-reference lets remove locate a node directly and then restore order by sifting,
 * instead of scanning. Insertion appends and sifts up, while removal swaps the target with the
 * last element, shrinks the size and sifts the moved element up or down. remove, poll and
 * peekSynchronized lock on the heap object, and the other members take no lock.
 */
package unnamed

/**
 * Binary min-heap whose nodes keep track of their own position, so a node can be removed
 * without searching for it.
 */
class IndexedHeap<T>
        where T : IndexedHeapNode, T : Comparable<in T> {

    @Volatile
    private var _size = 0
    private var items: Array<T?>? = null

    @Suppress("UNCHECKED_CAST")
    private fun ensureCapacity(): Array<T?> {
        var arr = items
        if (arr == null) {
            arr = arrayOfNulls<IndexedHeapNode>(4) as Array<T?>
            items = arr
        } else if (size >= arr.size) {
            arr = items!!.copyOf(size * 2)
            items = arr
        }
        return arr
    }

    val size: Int
        get() = _size

    @JvmName("setSize")
    private fun setSize(v: Int) {
        _size = v
    }

    fun isEmpty(): Boolean = size == 0

    /**
     * Slot 0 holds the smallest element, or null once the heap has been emptied.
     */
    fun peek(): T? = items?.get(0)

    private fun swap(i: Int, j: Int) {
        val arr = items!!
        val iv = arr[i]!!
        val jv = arr[j]!!
        arr[i] = jv
        arr[j] = iv
        // Rewriting both index fields keeps each node's index equal to its array slot.
        jv.index = i
        iv.index = j
    }

    private fun siftUp(index: Int) {
        var i = index
        val arr = items!!
        while (i > 0) {
            // Gives the parent of slot i: 2 for i = 5, and 0 for i = 1 or 2.
            val j = (i - 1) / 2
            if (arr[j]!! > arr[i]!!) {
                swap(i, j)
                i = j
            } else {
                return
            }
        }
    }

    fun add(value: T) {
        // A node may sit in only one heap at a time, and its heap field is cleared again on
        // removal.
        if (DebugFlags.assertionsEnabled() && value.heap != null) throw AssertionError()
        value.heap = this
        val arr = ensureCapacity()
        val i = size
        setSize(size + 1)
        arr[i] = value
        value.index = i
        siftUp(i)
    }

    private fun siftDown(index: Int) {
        var i = index
        val arr = items!!
        while (true) {
            // Gives the left child of i. The right child is j + 1, and the smaller of the two is
            // picked below.
            var j = 2 * i + 1
            if (j >= size) {
                return
            }
            if (j + 1 < size && arr[j + 1]!! < arr[j]!!) {
                j++
            }
            // Stopping on equality leaves equal elements in place.
            if (arr[i]!! <= arr[j]!!) {
                return
            }
            swap(i, j)
            i = j
        }
    }

    fun removeAt(i: Int): T {
        if (DebugFlags.assertionsEnabled() && size <= 0) throw AssertionError()
        val arr = items!!
        setSize(size - 1)
        if (i < size) {
            swap(i, size)
            val j = (i - 1) / 2
            // The element moved in from the end can be smaller than its new parent when it came
            // from another branch, so it rises. Otherwise it may need to sink.
            if (i > 0 && arr[i]!! < arr[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                siftDown(i)
            }
        }
        // After the swap the removed element sits in the old last slot, and this also holds when i
        // was already the last slot.
        val last = arr[size]!!
        if (DebugFlags.assertionsEnabled() && last.heap !== this) throw AssertionError()
        last.heap = null
        last.index = -1
        arr[size] = null
        return last
    }

    fun remove(value: T): Boolean {
        synchronized(this) {
            if (value.heap == null) {
                return false
            }
            val i = value.index
            if (DebugFlags.assertionsEnabled() && i < 0) throw AssertionError()
            removeAt(i)
            return true
        }
    }

    fun poll(): T? = synchronized(this) { if (size > 0) removeAt(0) else null }

    fun peekSynchronized(): T? = synchronized(this) { peek() }
}
