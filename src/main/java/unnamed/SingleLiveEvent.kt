/*
 * Delivers each set value at most once to a set of observers. setValue marks the value as pending.
 * A single internal observer registered with the parent clears that flag and passes the value to
 * every observer in the set. Redeliveries without a new setValue are therefore ignored. An
 * observer leaves the set when its owner is destroyed or when removeObserver is called.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending: AtomicBoolean = AtomicBoolean(false)
    private val observers: MutableSet<Observer<in T>> = mutableSetOf()
    private val internalObserver: Observer<T> = Observer<T> { dispatchToObservers(it) }

    private fun dispatchToObservers(result: T) {
        if (pending.compareAndSet(true, false)) {
            for (observer in observers) {
                observer.onChanged(result)
            }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers.add(observer)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer)
            }
        })
        // The internal observer is registered with the parent only while the parent has no
        // observers, so it is tied to the first owner's lifecycle.
        if (!hasObservers()) {
            super.observe(owner, internalObserver)
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
