package unnamed

/**
 * Marks a focus move that has no view to go to.
 */
abstract class EmptyFocusTarget
