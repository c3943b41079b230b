package unnamed

/**
 * A callback for values of type [T]. Its users here (EmptyObjectAdapter, EmptyObjectMarker,
 * ObjectHolder, ValueCallback) add no members and call none, so it declares none.
 */
interface Callback<out T>
