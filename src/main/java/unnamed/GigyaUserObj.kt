/*
 * A serializable user record with a fixed serial name. Every field defaults to the empty string,
 * so a missing key decodes to "" rather than failing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quavolor.hayu.data.gigya.model.GigyaUserObj")
data class GigyaUserObj(
    val uid: String = "",
    val uidSignature: String = "",
    val signatureTimestamp: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val nickname: String = "",
    val provider: String = ""
)
