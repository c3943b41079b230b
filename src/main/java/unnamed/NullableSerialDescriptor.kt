/*
 * Wraps a descriptor to mark it nullable. It delegates to original but forces isNullable to true
 * and appends "?" to the serial name. Equality and hashing depend only on original, so two
 * wrappers of equal descriptors are equal.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
class NullableSerialDescriptor(
  val original: SerialDescriptor
) : SerialDescriptor by original,
    SerialNamesHolder {

  override val isNullable: Boolean
    get() = true

  override val isInline: Boolean
    get() = original.isInline

  /**
   * Computed once at construction, e.g. "kotlin.Int" becomes "kotlin.Int?".
   */
  override val serialName: String = "${original.serialName}?"

  override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

  override fun getElementIndex(name: String) = original.getElementIndex(name)

  override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

  /**
   * Taken once at construction from SerialNameUtils.cachedNames for the wrapped descriptor.
   */
  override val elementNames: Set<String> = SerialNameUtils.cachedNames(original)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NullableSerialDescriptor) return false
    if (original != other.original) return false
    return true
  }

  override fun hashCode(): Int = original.hashCode() * 31

  override fun toString(): String = "$original?"
}
