/*
 * An empty public singleton object with no state or members.
 */
package unnamed

object PlaceholderSingleton
