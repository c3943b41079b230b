/*
 * Describes a LinkedHashSet of elementDesc elements by giving the collection descriptor its own
 * serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashSetSerializer(
  elementDesc: SerialDescriptor
) : CollectionLikeDescriptor(elementDesc) {

  override val serialName: String
    get() = "kotlin.collections.LinkedHashSet"
}
