package unnamed

/**
 * Singleton with a function that does nothing.
 */
object NoOp {
    /**
     * JvmStatic lets Java call NoOp.doNothing() directly, without going through INSTANCE.
     */
    @JvmStatic
    fun doNothing() {

    }
}
