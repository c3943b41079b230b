package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The video platform's SMIL service. The caller builds the whole URL (media URL with format,
 * client id, token and delivery query parameters); the reply is the raw SMIL XML text, so this
 * service needs a String (scalars) converter.
 */
interface DrmService {

    @GET
    suspend fun getSmilResponse(@Url url: String): Response<String>
}
