package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionHelper {

    /**
     * Safely finds a class by name
     * @param className fully qualified class name
     * @return Class object or null if not found
     */
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        // While the shield is active for this class, every helper returns null without reflecting.
        if (CrashShield.isShielded(ReflectionHelper::class.java)) return null
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            // A missing class is an expected result and is not reported.
            null
        } catch (e: Throwable) {
            // Any other failure, such as a linkage error, goes to CrashShield.handleError before
            // returning null.
            CrashShield.handleError(e, ReflectionHelper::class.java)
            null
        }
    }

    /**
     * Safely finds a method in a class
     * @param clazz The class to search in
     * @param methodName The method name
     * @param parameterTypes The parameter types array
     * @return Method object or null if not found
     */
    @JvmStatic
    fun findMethod(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        if (CrashShield.isShielded(ReflectionHelper::class.java)) return null
        return try {
            // getMethod only finds public methods, including inherited ones.
            clazz.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashShield.handleError(e, ReflectionHelper::class.java)
            null
        }
    }

    /**
     * Safely invokes a method
     * @param clazz The class that contains the method
     * @param method The method to invoke
     * @param obj The object to invoke on (null for static methods)
     * @param args The arguments to pass to the method
     * @return The return value of the method or null on error
     */
    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        obj: Any?,
        vararg args: Any
    ): Any? {
        if (CrashShield.isShielded(ReflectionHelper::class.java)) return null
        return try {
            // cast throws ClassCastException when obj is not an instance of clazz; the generic
            // handler reports it.
            val receiver = obj?.let { clazz.cast(it) }
            method.invoke(receiver, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            // An exception thrown by the invoked method is swallowed without reporting. A null
            // result can also mean a void or null-returning method.
            null
        } catch (e: Throwable) {
            CrashShield.handleError(e, ReflectionHelper::class.java)
            null
        }
    }
}
