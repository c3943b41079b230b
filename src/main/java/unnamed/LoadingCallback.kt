package unnamed

/**
 * Told by a screen when its content has finished loading, successfully or not.
 */
interface LoadingCallback {
    fun onLoadingComplete(success: Boolean)
}
