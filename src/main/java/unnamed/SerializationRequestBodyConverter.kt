/*
 * Retrofit request converter that builds an HTTP body by passing the content type, serializer
 * holder and value to JsonFormatter.encodeToRequestBody.
 */
package unnamed

import okhttp3.RequestBody
import retrofit2.Converter

internal class SerializationRequestBodyConverter<T : Any>(
    private val contentType: MediaTypeHolder,
    private val saver: KSerializerHolder<T>,
    private val serializer: JsonFormatter
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody =
        serializer.encodeToRequestBody(contentType, saver, value)
}
