/*
 * Declares a class that implements ValueSink of Any and adds no members of its own.
 */
package unnamed

class NoOpContinuation : ValueSink<Any>
