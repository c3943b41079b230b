package unnamed

import hu.accedo.commons.appgrid.model.AppGridException
import hu.accedo.commons.net.restclient.RestClient

/**
 * Builds Accedo One requests for a path of the API, with the session attached.
 */
interface RequestBuilder {
    @Throws(AppGridException::class)
    fun build(path: String): RestClient
}
