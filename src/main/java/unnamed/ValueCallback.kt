/*
 * A Callback of T, covariant in T, that adds no members.
 */
package unnamed

interface ValueCallback<out T> : Callback<T>
