/*
 * Implements Callback<Any> and declares no members of its own.
 */
package unnamed

class EmptyObjectAdapter: Callback<Any>
