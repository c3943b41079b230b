/*
 * Gives each thread its own Random, created the first time that thread asks for it.
 */
package unnamed

import java.util.Random

internal class RandomHolder : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
