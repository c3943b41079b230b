package unnamed

import hu.accedo.commons.appgrid.model.AppGridException

/**
 * Hands out the current Accedo One session id, fetching a new session when needed.
 */
interface SessionStore {
    @Throws(AppGridException::class)
    fun getSessionId(): String
}
