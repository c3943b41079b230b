/*
 * Exposes an optional JobHandle and whether the holder is active.
 */
package unnamed

interface JobHolder {
    fun job(): JobHandle?
    fun isActive(): Boolean
}
