package unnamed

/**
 * The outcome of a sign-out, as posted by the logout view model.
 */
sealed class LogoutState {
    object LoggedOut : LogoutState()
}
