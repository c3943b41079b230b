package unnamed

/**
 * Null checks of the object graph's fragment factories, as dagger.internal.Preconditions has them.
 */
object ProvisionChecks {
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        return Preconditions.checkNotNull(reference)
    }

    @JvmStatic
    fun <T> checkProvided(reference: T?): T {
        return Preconditions.checkNotNullFromProvides(reference)
    }
}
