package unnamed

import kotlinx.serialization.encoding.Decoder

/**
 * A [Decoder] that also gives access to its payload and configuration.
 */
internal interface JsonAwareDecoder : Decoder, xj {
    val payload: BasePayload
    fun getConfig(): vi0
}
