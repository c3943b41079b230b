package unnamed

/**
 * The AppsFlyer tracker as the analytics module builds it.
 */
interface PlatformTracker : AppsFlyerTracker
