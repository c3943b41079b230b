package unnamed

class StreamedResponseBody(
    private val mediaType: String?,
    private val length: Long,
    private val bodySource: okio.e
) : okhttp3.m() {
    /**
     * A null mediaType yields null; otherwise it is parsed on every call.
     */
    override fun h(): MediaTypeHolder? =
        mediaType?.let { MediaTypeHolder.Companion.parse(it) }

    override fun g(): Long = length
    override fun k(): okio.e = bodySource
}
