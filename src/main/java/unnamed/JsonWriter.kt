/*
 * Accumulates JSON text in a char buffer, taken from a shared pool by the no-argument constructor,
 * with position marking how much is written. appendQuoted copies a string in one pass and hands
 * off to writeEscaped at the first character with a nonzero escape flag. Each write goes through
 * expandBuffer, which may replace the buffer. toString returns the written prefix, and recycle
 * gives the buffer back to the pool.
 */
package unnamed

open class JsonWriter(
	protected var buffer: CharArray
) {
	private var position: Int = 0

	constructor(): this(CharArrayPool.borrow())

	// Escape flag 0 keeps the character, 1 replaces it with a string,
	// any other value is written after a backslash.
	private fun writeEscaped(index: Int, bufferPos: Int, value: String) {
		val length = value.length
		var p = index
		var bp = bufferPos
		while (p < length) {
			val c = p
			p++
			bp = expandBuffer(bp, 2)
			val ch = value.get(c)
			if (ch.code < Booleans.escapeFlags().size) {
				val e = Booleans.escapeFlags()[ch.code]
				if (e == 0.toByte()) buffer[bp++] = ch
				else if (e == 1.toByte()) {
					val replacement: String = Booleans.escapeReplacements()[ch.code]!!
					bp = expandBuffer(bp, replacement.length)
					replacement.toCharArray(buffer, bp)
					bp += replacement.length
					position = bp
				} else {
					buffer[bp] = '\\'
					buffer[bp + 1] = e.toInt().toChar()
					bp += 2
					position = bp
				}
			} else buffer[bp++] = ch
		}
		bp = expandBuffer(bp, 1)
		buffer[bp] = '"'
		position = bp + 1
	}

	private fun ensureCapacity(n: Int) {
		expandBuffer(position, n)
	}

	fun appendChar(c: Char) {
		ensureCapacity(1)
		buffer[position++] = c
	}

	fun appendLong(l: Long) {
		appendRaw(l.toString())
	}

	fun appendRaw(string: String) {
		val length = string.length
		ensureCapacity(length)
		string.toCharArray(buffer, position)
		position += length
	}

	fun appendQuoted(string: String) {
		ensureCapacity(string.length + 2)

		val capacity = position
		var index = capacity + 1
		buffer[capacity] = '"'
		val length = string.length
		string.toCharArray(buffer, index)

		val end = index + length
		while (index < end) {
			val c = index++
			if (buffer[c].code < Booleans.escapeFlags().size && Booleans.escapeFlags()[buffer[c].code] != 0.toByte()) {
				// The argument is the offset in string of the first character to escape;
				// everything before it is already in place, so writing resumes at c.
				writeEscaped(c - (capacity + 1), c, string)
				return
			}
		}
		// No character needed escaping, so the closing quote goes right after the copied text.
		buffer[end] = '"'
		position = end + 1
	}

	protected open fun expandBuffer(pos: Int, count: Int): Int {
		val minCapacity = count + pos
		// Growth is to at least double the position: size 16, pos 10, count 8 gives max(18, 20) =
		// 20.
		if (buffer.size <= minCapacity) buffer = buffer.copyOf(MathUtils.max(minCapacity, pos * 2))
		return pos
	}

	open fun recycle() {
		CharArrayPool.release(buffer)
	}

	override fun toString(): String {
		return String(buffer, 0, position)
	}
}
