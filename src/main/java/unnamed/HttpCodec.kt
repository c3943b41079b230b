package unnamed

import java.io.IOException

import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection

import okio.Sink
import okio.Source

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
interface HttpCodec {
    /**
     * Returns an output stream where the request body can be streamed. The stream will permit at
     * least `contentLength` bytes to be written. It must be [closed][Sink.close] prior to
     * reading the response from this stream.
     */
    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    /** Writes the request headers. */
    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    /** Flush the request to the underlying socket. */
    @Throws(IOException::class)
    fun flushRequest()

    /** Finishes writing the request. */
    @Throws(IOException::class)
    fun finishRequest()

    /**
     * Parses bytes of a response header from an HTTP transport.
     *
     * @param expectContinue true to return null if this is an intermediate response with a "100"
     *     response code. Otherwise this method never returns null.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    /** Returns a stream that reads the response body. */
    @Throws(IOException::class)
    fun openResponseBody(response: Response): Source
    /**
     * Returns the connection carrying this codec's exchange. Headers, body, flush and finish all
     * go over it, and cancel severs it, so threads blocked on it may fail.
     */
    fun getConnection(): RealConnection

    /** Returns the content length of the response body. */
    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long

    /**
     * Sever this codec's connection because it is no longer needed. Any threads waiting to read or
     * write data are likely to fail with an exception.
     */
    fun cancel()
}
