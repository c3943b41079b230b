/*
 * Declares ObjectObserver as a Provider over Any with no body.
 */
package unnamed

class ObjectObserver : Provider<Any>
