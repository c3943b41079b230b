/*
 * Renames the thread running a coroutine to its base name plus " @<coroutine name>#<id>", falling
 * back to "coroutine" when the context has no CoroutineName, and restores the saved name
 * afterwards. updateThreadContext returns the previous name, which is then passed to
 * restoreThreadContext as oldState. Equality and hashing depend only on id.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement

internal class CoroutineId(val id: Long) : ThreadContextElement<String>, ContextElement(Key) {
    companion object Key : CoroutineContext.Key<CoroutineId>

    override fun updateThreadContext(context: CoroutineContext): String =
        Thread.currentThread().run {
            val coroutineName =
                context[CoroutineName]?.name ?: "coroutine"
            val currentName = name
            val index = currentName.lastIndexOf(" @")
                .let { if (it < 0) currentName.length else it }
            val newName = buildString(index + coroutineName.length + 10) {
                append(currentName.substring(0, index))
                append(" @")
                append(coroutineName)
                append('#')
                append(id)
            }
            name = newName
            currentName
        }

    override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
        Thread.currentThread().name = oldState
    }

    override fun toString() = "CoroutineId($id)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoroutineId) return false

        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
