package unnamed

import java.lang.reflect.Method

/**
 * Wrapper around `dalvik.system.CloseGuard`, whose methods are looked up through reflection.
 * Every call does nothing when the class or its methods are not available.
 */
class CloseGuard {
    /**
     * When built by [create], all three are set or all are null.
     */
    private val getMethod: Method?
    private val openMethod: Method?
    private val warnIfOpenMethod: Method?

    constructor(getMethod: Method?, openMethod: Method?, warnIfOpenMethod: Method?) {
        this.getMethod = getMethod
        this.openMethod = openMethod
        this.warnIfOpenMethod = warnIfOpenMethod
    }

    /**
     * Obtains a close guard and opens it with [closer]; returns null when that fails.
     * @param closer the name of the method to use for closing.
     */
    fun open(closer: String): Any? {
        var guard: Any? = null
        if (getMethod != null) {
            try {
                guard = getMethod.invoke(null)
                // From [create], openMethod is non-null whenever getMethod is; an exception in
                // either call gives null instead of a half-opened guard.
                openMethod!!.invoke(guard, closer)
            } catch (e: Exception) {
                guard = null
            }
        }
        return guard
    }

    /**
     * Calls warnIfOpen on [guard]; returns whether the call succeeded.
     */
    fun warnIfOpen(guard: Any?): Boolean {
        // A null guard or any exception, including a missing method, gives false.
        var closed = false
        if (guard != null) {
            try {
                warnIfOpenMethod!!.invoke(guard)
                closed = true
            } catch (e: Exception) {
                closed = false
            }

        }
        return closed
    }

    companion object Factory {

        /**
         * Looks up the platform class; if any lookup fails, all three methods are reset to null so
         * every call does nothing.
         */
        fun create(): CloseGuard {
            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null
            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", *arrayOf<Class<*>>(String::class.java))
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (e: Exception) {
                getMethod = null
                openMethod = null
                warnIfOpenMethod = null
            }

            return CloseGuard(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}
