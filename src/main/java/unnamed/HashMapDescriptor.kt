package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Helper descriptor class.
 */
class HashMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) :
    MapDescriptorBase("kotlin.collections.HashMap", keyDesc, valueDesc)
