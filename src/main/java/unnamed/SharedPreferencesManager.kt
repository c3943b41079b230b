package unnamed

/**
 * Typed access to the app's default SharedPreferences (subtitle choices, the stored PIN, purchase
 * payloads, time stamps ...).
 */
interface SharedPreferencesManager {
    fun putString(key: String, value: String)

    fun putBoolean(key: String, value: Boolean)

    fun putLong(key: String, value: Long)

    /** Stores a String, Boolean, Int, Long or Float under the key. */
    fun <T> put(key: String, value: T)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    /** Reads the value of the default value's type; the default when nothing is stored. */
    fun <T> get(key: String, defaultValue: T): T

    fun clear()
}
