package unnamed

/**
 * Lets the registration screen show or hide its host's loading overlay.
 */
interface RegistrationListener {
    fun hideLoading()

    fun showLoading()
}
