package unnamed

class CancelResumer(@JvmField val continuation: CancellableContinuationBase<*>) : CancellingNode() {
    /**
     * The cause passed in is ignored; the cancellation cause comes from the parent job instead.
     */
    override fun invoke(cause: Throwable?) {
        val c = continuation
        // Cancel the continuation with the cause taken from the parent job
        c.parentCancelled(c.cancellationCause(parentJob()))
    }
}
