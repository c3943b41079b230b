package unnamed

/**
 * Null checks of the object graph's factories, as dagger.internal.Preconditions has them.
 */
object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) {
            throw NullPointerException()
        }
        return reference
    }

    @JvmStatic
    fun <T> checkNotNullFromProvides(reference: T?): T {
        if (reference == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return reference
    }
}
