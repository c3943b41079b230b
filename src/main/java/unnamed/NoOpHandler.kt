/*
 * Declares a ValueEmitter of Any that adds no members of its own.
 */
package unnamed

class NoOpHandler : ValueEmitter<Any>
