package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData holding a screen's current state; states may be posted from any thread, and each one
 * reaches the observer in turn (postValue would keep only the last of those posted together).
 */
class StateLiveData<T> : MutableLiveData<T>() {

    private val main = Handler(Looper.getMainLooper())

    fun postState(state: T) {
        main.post { value = state }
    }

    fun update(state: T) {
        postValue(state)
    }

    fun current(): T? = value
}
