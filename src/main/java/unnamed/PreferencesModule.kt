/*
 * Supplies the app's default SharedPreferences and builds a preference store and a settings store
 * over whichever instance is passed in.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PreferencesModule {
    fun providePreferences(appContext: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(appContext)
    }

    fun providePreferenceStore(sharedPreferences: SharedPreferences): SharedPreferencesManager {
        return SharedPreferencesManagerImpl(sharedPreferences)
    }

    fun provideSettingsStore(sharedPreferences: SharedPreferences): SettingsStore {
        return SettingsStoreImpl(sharedPreferences)
    }
}
