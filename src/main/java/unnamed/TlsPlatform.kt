package unnamed

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

/** A platform-specific TLS implementation. */
interface TlsPlatform {

    /** Configures the socket and hostname before starting a TLS handshake. */
    fun configureTls(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    )

    /** Returns the negotiated protocol, or null if no protocol was negotiated. */
    fun getSelectedProtocol(socket: SSLSocket): String?

    /** Returns whether this platform allows socket TLS extensions. */
    fun supportsTlsExtensions(): Boolean

    /** Returns whether [socket] is supported. */
    fun isSupported(socket: SSLSocket): Boolean

}
