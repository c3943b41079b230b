package unnamed

/**
 * Told by the PIN display after each change of the entered PIN, with whether it is now complete.
 */
interface KeyPressedListener {
    fun onPinChanged(isComplete: Boolean)
}
