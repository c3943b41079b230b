/*
 * Declares a two-step hand-off of an element: tryResume returns a nullable ResumeToken, and
 * completeResume takes the element.
 */
package unnamed

internal interface SendBuffer<E> {

    fun getValue(): Any
    fun tryResume(element: E, idempotent: kotlinx.coroutines.internal.b.b_2?): ResumeToken?
    fun completeResume(element: E)
}
