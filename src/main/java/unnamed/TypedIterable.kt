/*
 * Since iterator is not marked operator, instances cannot drive a for loop directly.
 */
package unnamed

interface TypedIterable<T> {

    fun iterator(): Iterator<T>
}
