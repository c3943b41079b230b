package unnamed

import javax.inject.Inject

/**
 * The app's session, injected into the sign-up form; the form uses none of its members.
 */
class AppSessionManager @Inject constructor()
