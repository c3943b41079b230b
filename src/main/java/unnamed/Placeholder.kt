/*
 * Declares an empty class implementing the ValueEmitter interface with Any.
 */
package unnamed

class Placeholder : ValueEmitter<Any>
