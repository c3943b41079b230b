package unnamed

/**
 * Gets the first chance to place focus arriving at the search keyboard; true when it did.
 */
interface OnRequestFocusListener {
    fun onRequestFocus(direction: Int): Boolean
}
