package unnamed

internal object ThrowableSuppression {
    @JvmStatic
    fun addSuppressedException(cause: Throwable, suppressed: Throwable) {
        Throwables.addSuppressedException(cause, suppressed)
    }
}
