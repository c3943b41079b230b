/*
 * Abstract handler of a nullable Throwable; subclasses implement both invoke and handle.
 */
package unnamed

/**
 * Error Handler.
 */
abstract class ErrorHandler : (Throwable?) -> Unit {
    abstract fun handle(throwable: Throwable?)
}
