/*
 * Combines the ErrorHandler base class with the SharedHandle interface for subclasses to extend.
 */
package unnamed

abstract class SharedBase : ErrorHandler(), SharedHandle
