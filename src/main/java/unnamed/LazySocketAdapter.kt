/*
 * Adapts TLS sockets through a delegate built by the factory on the first call whose socket the
 * factory supports; later calls reuse that delegate for any socket. Reading the selected protocol
 * and configuring TLS go through it, giving null or doing nothing while no delegate exists.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Socket adapter that creates its delegate on first use, once the factory accepts the socket.
 */
class LazySocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : TlsPlatform {
    private var delegate: TlsPlatform? = null

    /**
     * Synchronized so only one delegate is created; an unsupported socket leaves it null and the
     * next call tries again.
     */
    @Synchronized private fun selectDelegate(socket: SSLSocket): TlsPlatform? {
        if (delegate == null && socketAdapterFactory.isSupported(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }

        return delegate
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean = socketAdapterFactory.isSupported(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
            selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) =
            selectDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols) ?: Unit

    override fun supportsTlsExtensions(): Boolean = true

    interface SocketAdapterFactory {
        fun isSupported(sslSocket: SSLSocket): Boolean

        fun createAdapter(sslSocket: SSLSocket): TlsPlatform
    }
}
