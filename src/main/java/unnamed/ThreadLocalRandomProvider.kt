/*
 * Supplies the calling thread's own Random through RandomHolder, so threads never share an
 * instance.
 */
package unnamed

import java.util.Random

internal class ThreadLocalRandomProvider : AbstractPlatformRandom() {

    private val holder = RandomHolder()

    override val impl: Random
        get() = holder.get()
}
