package unnamed

/**
 * The Bundle-based tracker (Facebook app events) as the analytics module builds it.
 */
interface LocalTracker : AnalyticsTracker
