/*
 * An empty singleton object, visible only inside its module.
 */
package unnamed

internal object PlaceholderObject
