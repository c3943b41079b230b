package unnamed

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.Json

/**
 * A [Decoder] that also gives access to its payload and configuration.
 */
internal interface JsonAwareDecoder : Decoder, CompositeDecoder {
    val payload: BasePayload
    fun getConfig(): Json
}
