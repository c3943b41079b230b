package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * LiveData holding a screen's current state; states may be posted from any thread.
 */
class StateLiveData<T> : MutableLiveData<T>() {

    fun postState(state: T) {
        postValue(state)
    }

    fun update(state: T) {
        postValue(state)
    }

    fun current(): T? = value
}
