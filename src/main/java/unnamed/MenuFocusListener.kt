package unnamed

/**
 * Told when focus moves up out of the content onto the top bar menu.
 */
interface MenuFocusListener {
    fun focusMainMenu()
}
