/*
 * Builds HttpHeaders from lines read off the source until an empty line arrives. The remaining
 * character budget, starting at 262,144, is passed to the source on each read and reduced by each
 * returned line's length.
 */
package unnamed

internal class HeadersReader(private val source: okio.e) {

    // Byte budget left for all header lines
    private var remainingLimit: Long = HEADER_LIMIT

    fun readHeaders(): HttpHeaders {
        val result = HttpHeaders.Builder()
        while (true) {
            val line = readLine()
            // The empty line ends the block and is never added to the headers.
            if (line.isEmpty()) break
            result.addLine(line)
        }
        return result.build()
    }

    fun readLine(): String {
        val line = source.c(remainingLimit)
        remainingLimit -= line.length.toLong()
        return line
    }

    companion object {

        private const val HEADER_LIMIT = 1024 * 256L
    }
}
