/*
 * A ValueEmitter of Any that adds no members of its own.
 */
package unnamed

class EmptyObjectType : ValueEmitter<Any>
