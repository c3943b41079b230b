package unnamed

/**
 * A [JobHolder] that holds a [ScopeList] and is never active.
 */
internal class ScopeWrapper(override val scope: ScopeList) : JobHolder {
    /**
     * Always false; this holder only carries [scope] and is never running.
     */
    override val isActive: Boolean
        get() = false

    // For debugging
    override fun toString(): String = if (DEBUG) scope.toDebugString("New") else super.toString()
}
