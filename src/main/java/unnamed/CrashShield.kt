/*
 * Records each object passed to handleError in a weak set that isShielded checks. When automatic
 * app-event logging is on, it also sends the throwable to the SDK's ExceptionAnalyzer and saves it
 * as CrashShield instrument data. Nothing happens until enable is called. The main-thread rethrow
 * runs only if shouldCrashOnMainThread returns true, and here it returns false.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private var enabled = false
    private val shieldedObjects: MutableSet<Any>

    init {
        // The map has weak keys, so an object stays shielded only while something else still
        // references it.
        shieldedObjects = Collections.newSetFromMap(WeakHashMap())
    }

    fun enable() {
        enabled = true
    }

    fun handleError(t: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        shieldedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }
        rethrowOnMainThread(t)
    }

    fun isShielded(o: Any): Boolean = shieldedObjects.contains(o)

    fun rethrowOnMainThread(t: Throwable?) {
        if (shouldCrashOnMainThread()) {
            Handler(Looper.getMainLooper()).post { throw RuntimeException(t) }
        }
    }

    fun shouldCrashOnMainThread(): Boolean {
        return false
    }
}
