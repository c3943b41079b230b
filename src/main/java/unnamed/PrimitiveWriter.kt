/*
 * Writes primitive values into a JsonWriter as text. Whole numbers go through appendLong, floating
 * values and booleans through toString and appendRaw. writeString writes unquoted, while writeRaw
 * goes through appendQuoted. begin and end are empty, and the flag set by enable and disable is
 * not read here. writeChar, writeString and writeRaw are final; the rest are open to subclasses.
 */
package unnamed

open class PrimitiveWriter(@JvmField val sb: JsonWriter) {

    var isEnabled: Boolean = true
        protected set

    open fun enable() {
        isEnabled = true
    }

    open fun disable() {
        isEnabled = false
    }

    open fun begin() {}

    open fun end() {}

    open fun writeByte(b: Byte) {
        sb.appendLong(b.toLong())
    }

    fun writeChar(ch: Char) {
        sb.appendChar(ch)
    }

    open fun writeDouble(v: Double) {
        sb.appendRaw(v.toString())
    }

    open fun writeFloat(v: Float) {
        sb.appendRaw(v.toString())
    }

    open fun writeInt(v: Int) {
        sb.appendLong(v.toLong())
    }

    open fun writeLong(v: Long) {
        sb.appendLong(v)
    }

    fun writeString(v: String) {
        sb.appendRaw(v)
    }

    open fun writeShort(v: Short) {
        sb.appendLong(v.toLong())
    }

    open fun writeBoolean(v: Boolean) {
        sb.appendRaw(v.toString())
    }

    /**
     * Writes [value] through [JsonWriter.appendQuoted].
     *
     * @param value the data to be written
     */
    fun writeRaw(value: String) {
        sb.appendQuoted(value)
    }
}
