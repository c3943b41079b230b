package unnamed

/**
 * The session store backed by the client's own cached session.
 */
class DefaultSessionStore(private val client: AppGridClient) : SessionStore {
    override fun getSessionId(): String = client.getSessionId()
}
