/*
 * Supplies the OkHttp Protocol to use.
 */
package unnamed

import okhttp3.Protocol

interface ProtocolProvider {
    fun getProtocol(): Protocol
}
