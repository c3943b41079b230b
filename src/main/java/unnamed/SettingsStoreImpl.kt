package unnamed

import android.content.SharedPreferences

/**
 * Keeps the settings in the SharedPreferences it is given.
 */
class SettingsStoreImpl(private val sharedPreferences: SharedPreferences) : SettingsStore
