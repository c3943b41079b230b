package unnamed

/**
 * Told of each key of the numeric PIN keyboard: a digit key's label, or the backspace key.
 */
interface PinChangedListener {
    fun onKeyPressed(key: String)

    fun onBackspacePressed()
}
