package unnamed

/**
 * Turns a watched percentage into the whole number the progress bars show.
 */
object ProgressConverter {
    fun convert(percentage: Double): Int = percentage.toInt()
}
