package unnamed

/**
 * Writes bytes as lower-case hex text, two characters a byte, the form CryptoJS parses an IV from
 * (CryptoJS.enc.Hex).
 */
object ByteEncoder {

    fun encode(bytes: ByteArray): String {
        val out = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            out.append(HEX[v ushr 4]).append(HEX[v and 0x0f])
        }
        return out.toString()
    }

    private val HEX = "0123456789abcdef".toCharArray()
}
