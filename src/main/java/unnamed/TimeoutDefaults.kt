/*
 * Exposes a single shared default timeout value of 60.
 */
package unnamed

object TimeoutDefaults {
    val DEFAULT_TIMEOUT: Int = 60
}
