package unnamed

/**
 * Told of each key of the on-screen search keyboard: a character (a space for the space key) or
 * the backspace key.
 */
interface OnKeyPressedListener {
    fun onKeyPressed(key: String)

    fun onKeyBackspace()
}
