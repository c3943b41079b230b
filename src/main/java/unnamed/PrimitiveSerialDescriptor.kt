/*
 * Describes a primitive serial type by name and kind, with zero elements. Every per-element query
 * throws IllegalStateException through fail, since there is no element index to look up, and
 * toString shows only the serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

internal class PrimitiveSerialDescriptor(override val serialName: String, override val kind: PrimitiveKind) : SerialDescriptor {
    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = fail()
    override fun getElementIndex(name: String): Int = fail()
    override fun getElementAnnotations(index: Int): List<Annotation> = fail()
    override fun getElementDescriptor(index: Int): SerialDescriptor = fail()
    override fun isElementOptional(index: Int): Boolean = fail()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"

    private fun fail(): Nothing {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }
}
