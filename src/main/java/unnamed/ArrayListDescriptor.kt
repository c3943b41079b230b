/*
 * Describes an ArrayList of elementDesc items and differs from ListDescriptorBase only in its
 * serialName.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Helper descriptor class.
 */
class ArrayListDescriptor(elementDesc: SerialDescriptor) :
    ListDescriptorBase(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
