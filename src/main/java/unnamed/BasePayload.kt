/*
 * A sealed payload hierarchy whose serialization goes entirely through ContentSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = ContentSerializer::class)
sealed class BasePayload {
    companion object
}
