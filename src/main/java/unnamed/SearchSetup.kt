package unnamed

/**
 * Set-up step that SearchViewModel runs once before its first fetch. The original's work is not
 * in the sources; nothing else in the app needs preparing for search, so this does nothing.
 */
object SearchSetup {
    fun prepare() {
    }
}
