package unnamed

/**
 * The app settings store that PreferencesModule provides; no caller reads from it yet.
 */
interface SettingsStore
