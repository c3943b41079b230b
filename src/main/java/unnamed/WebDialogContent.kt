/*
 * Sets a DialogContent's Uri from an action and parameters, turning a null Bundle into an empty
 * one first. "oauth" maps to the path oauth/authorize, and any other action maps to pathPrefix
 * plus "/dialog/" plus the action; both go to g.d with dialogAuthority.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.facebook.internal.g

class WebDialogContent(action: String, parameters: Bundle?) :
    DialogContent(action, parameters) {

    init {
        val params = parameters ?: Bundle()
        val uri: Uri = DialogUrlBuilder.buildUri(action, params)
        this.setUri(uri)
    }

    companion object DialogUrlBuilder {
        fun buildUri(action: String, parameters: Bundle?): Uri =
            if (action == "oauth") {
                g.d(ServerEndpoints.dialogAuthority(), "oauth/authorize", parameters)
            } else {
                g.d(
                    ServerEndpoints.dialogAuthority(),
                    SdkConfig.pathPrefix() + "/dialog/" + action,
                    parameters
                )
            }
    }
}
