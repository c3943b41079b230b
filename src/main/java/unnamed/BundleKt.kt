/*
 * Builds an Android Bundle from key/value pairs, picking the typed put method from each value's
 * runtime type. Pairs are written in order, so a repeated key keeps its last value. Object arrays
 * are routed by their element class, found through reflection. IBinder, Size and SizeF are
 * accepted only on platform versions that have the matching put method. Any other type throws
 * IllegalArgumentException naming the type and key.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Returns a new [Bundle] with the given key/value pairs as elements.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    val b = Bundle(pairs.size)
    for ((key, value) in pairs) {
        // Branches are tried top to bottom, so their order decides overlapping types. Bundle,
        // which is Parcelable, comes before Parcelable, and boxed numbers, strings and arrays are
        // caught before the Serializable branch.
        when (value) {
            null -> b.putString(key, null)
            is Boolean -> b.putBoolean(key, value)
            is Byte -> b.putByte(key, value)
            is Char -> b.putChar(key, value)
            is Double -> b.putDouble(key, value)
            is Float -> b.putFloat(key, value)
            is Int -> b.putInt(key, value)
            is Long -> b.putLong(key, value)
            is Short -> b.putShort(key, value)
            is Bundle -> b.putBundle(key, value)
            is CharSequence -> b.putCharSequence(key, value)
            is Parcelable -> b.putParcelable(key, value)
            is BooleanArray -> b.putBooleanArray(key, value)
            is ByteArray -> b.putByteArray(key, value)
            is CharArray -> b.putCharArray(key, value)
            is DoubleArray -> b.putDoubleArray(key, value)
            is FloatArray -> b.putFloatArray(key, value)
            is IntArray -> b.putIntArray(key, value)
            is LongArray -> b.putLongArray(key, value)
            is ShortArray -> b.putShortArray(key, value)

            is Array<*> -> {
                // This is the array's declared element type, not its contents: arrayOf<Any>("a")
                // has component Object, which matches no branch and throws.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        b.putParcelableArray(key, value as Array<Parcelable>)
                    }

                    // String is tested before CharSequence, which it implements, so Array<String>
                    // goes to putStringArray.
                    String::class.java.isAssignableFrom(componentType) -> {
                        b.putStringArray(key, value as Array<String>)
                    }

                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        b.putCharSequenceArray(key, value as Array<CharSequence>)
                    }

                    // For example, Array<Int> has component Integer and is stored whole with
                    // putSerializable.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        b.putSerializable(key, value as Serializable)
                    }

                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"",
                        )
                    }
                }
            }

            is Serializable -> b.putSerializable(key, value)

            else -> {
                when {
                    // On older versions these types fall through to the throwing branch.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is IBinder -> {
                        b.putBinder(key, value)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size -> {
                        b.putSize(key, value)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF -> {
                        b.putSizeF(key, value)
                    }

                    else -> {
                        val valueType = value::class.java.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
        }
    }
    return b
}
