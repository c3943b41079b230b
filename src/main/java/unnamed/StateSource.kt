/*
 * Covariant interface that only narrows ValueCallback to a non-null type T.
 */
package unnamed

interface StateSource<out T : Any> : ValueCallback<T>
