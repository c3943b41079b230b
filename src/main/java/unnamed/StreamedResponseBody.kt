/*
 * Exposes an existing okio source as an OkHttp ResponseBody with a fixed length; a null or
 * unparsable media type string gives no content type.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class StreamedResponseBody(
    private val mediaType: String?,
    private val length: Long,
    private val bodySource: okio.BufferedSource
) : okhttp3.ResponseBody() {
    override fun contentType(): MediaType? =
        mediaType?.let { it.toMediaTypeOrNull() }

    override fun contentLength(): Long = length
    override fun source(): okio.BufferedSource = bodySource
}
