/*
 * Wraps one SharedPreferences: each write opens its own editor and applies it asynchronously, and
 * the typed get and put pick the preference type from the runtime type of the value or the
 * default.
 */
package unnamed

import android.content.SharedPreferences

class SharedPreferencesManagerImpl(private val sharedPreferences: SharedPreferences) : SharedPreferencesManager {

    override fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    override fun <T> put(key: String, value: T) {
        val editor = sharedPreferences.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            // A null value clears the key; an unsupported type throws before apply, so nothing is
            // written.
            null -> editor.remove(key)
            else -> throw IllegalArgumentException("Cannot store ${value!!::class.java.name} under $key")
        }
        editor.apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, defaultValue: T): T {
        // Checking presence first returns the default for a missing key, even when that default is
        // null.
        if (!sharedPreferences.contains(key)) return defaultValue
        // The default picks the getter, so a key stored as Int but read with a Long default throws
        // ClassCastException; any other default type returns the raw stored value, cast unchecked.
        return when (defaultValue) {
            is String -> sharedPreferences.getString(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            else -> sharedPreferences.all[key]
        } as T
    }

    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }
}
