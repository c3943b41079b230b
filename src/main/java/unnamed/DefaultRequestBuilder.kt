package unnamed

import hu.accedo.commons.net.restclient.RestClient

/**
 * Requests against the client's base URL, carrying its session header.
 */
class DefaultRequestBuilder(private val client: AppGridClient) : RequestBuilder {
    override fun build(path: String): RestClient = client.createSessionClient(client.getBaseUrl() + path)
}
