/*
 * A single-method contract for objects that reload their state on request.
 */
package unnamed

interface Refreshable {

    fun refresh()
}
