package unnamed

/**
 * Told when focus leaves the search keyboard over one of its edges, in the given direction.
 */
interface OnLoseFocusListener {
    fun onLoseFocus(direction: Int, target: EmptyFocusTarget?)
}
