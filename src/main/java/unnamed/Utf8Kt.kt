package unnamed

import java.io.EOFException
import okio.Buffer

/**
 * Returns true if this buffer probably holds UTF-8 text. Up to 16 code points of the first
 * 64 bytes are checked; a control character that is not whitespace means it is not text.
 */
internal fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // Copying the prefix leaves this buffer itself unread.
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)
        // At most 16 code points are checked; an empty buffer returns true.
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}
