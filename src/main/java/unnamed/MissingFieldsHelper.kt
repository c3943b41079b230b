/*
 * Turns serialization bitmasks into a MissingFieldException that lists the names of every required
 * element not seen while decoding; both functions always throw.
 */
package unnamed

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

inline fun throwMissingFields(seenArray: IntArray, goldenMaskArray: IntArray, descriptor: SerialDescriptor) {
    val missingFields = mutableListOf<String>()
    for (i in goldenMaskArray.indices) {
        // A bit set here is required but unseen. Word i, bit j maps to element i*32+j, so bit 3 of
        // word 1 is element 35.
        var notSeenYet = goldenMaskArray[i] and seenArray[i].inv()
        for (j in 0..31) {
            if (notSeenYet and 1 != 0) missingFields += descriptor.getElementName(i * 32 + j)
            notSeenYet = notSeenYet ushr 1
        }
    }
    throw MissingFieldException(missingFields, descriptor.serialName)
}

inline fun throwMissingFieldsFromMask(seenMask: Int, goldenMask: Int, descriptor: SerialDescriptor) {
    val missingFields = mutableListOf<String>()

    // Single-mask form for descriptors with at most 32 elements, where bit i is element i; a
    // golden mask of 0b101 with a seen mask of 0b001 reports element 2.
    var notSeenYet = goldenMask and seenMask.inv()
    for (i in 0..31) {
        if (notSeenYet and 1 != 0) missingFields += descriptor.getElementName(i)
        notSeenYet = notSeenYet ushr 1
    }
    throw MissingFieldException(missingFields, descriptor.serialName)
}
