/*
 * Returns a fixed Kotlin version, 1.6.0, through a JVM-static accessor.
 */
package unnamed

internal object VersionConstants {
    @JvmStatic
    fun currentVersion(): KotlinVersion = KotlinVersion(1, 6, 0)
}
