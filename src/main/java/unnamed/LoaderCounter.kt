/*
 * Counts loaders that are running and publishes whether any are in progress as a StateFlow.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class LoaderCounter {
    private var loaderCount = 0

    /**
     * Calls must pair with removeLoader. Two adds and one remove leave the count at 1, so loading
     * stays true.
     */
    fun addLoader() {
        Logger2.log("addLoader")
        loaderCount++
        loading.value = loaderCount > 0
    }

    fun removeLoader() {
        Logger2.log("removeLoader")
        loaderCount--
        loading.value = loaderCount > 0
    }

    val loading = MutableStateFlow(loaderCount > 0)
}
