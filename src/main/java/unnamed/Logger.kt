/*
 * Every instance writes through one private write step that checks the companion's single enabled
 * flag, so setEnabled switches all tags at once. Logs and Logger2 are other names for the same
 * class.
 */
package unnamed

import android.util.Log

/**
 * The app's logging facade over android.util.Log. The companion is the default logger, so calls read
 * `Logger.log(..)`, `Logs.tag("X").debug(..)` or `Logs.logger.log(..)`; nothing is written until
 * [setEnabled] turns it on.
 */
open class Logger(private val tagName: String = "Hayu") {

    /**
     * Makes a new instance on each call; tags are not cached.
     */
    fun tag(tag: String): Logger = Logger(tag)

    fun log(message: String?) = write(Log.INFO, message)

    fun info(message: String?) = write(Log.INFO, message)

    fun info(tag: String, message: String?) = tag(tag).info(message)

    fun debug(message: String?) = write(Log.DEBUG, message)

    fun d(message: String?) = write(Log.DEBUG, message)

    fun v(message: String?) = write(Log.VERBOSE, message)

    fun error(message: String?) = write(Log.ERROR, message)

    fun error(tag: String, message: String?) = tag(tag).error(message)

    fun error(throwable: Throwable?) = write(Log.ERROR, Log.getStackTraceString(throwable))

    fun exception(throwable: Throwable?) = error(throwable)

    fun logException(throwable: Throwable?) = error(throwable)

    fun logError(throwable: Throwable?) = error(throwable)

    private fun write(priority: Int, message: String?) {
        // A null message is written as the text "null", because Log.println does not accept a null
        // message.
        if (enabled) Log.println(priority, tagName, message ?: "null")
    }

    /**
     * Because the companion extends Logger, it has the default tag, so Logger.log(..) writes under
     * "Hayu".
     */
    companion object : Logger() {
        private var enabled: Boolean = false

        val logger: Logger
            get() = this

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}

typealias Logs = Logger

typealias Logger2 = Logger
