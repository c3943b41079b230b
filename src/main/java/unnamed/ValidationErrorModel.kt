/*
 * Serializable error with a fixed serial name; any field missing from the input decodes to its
 * default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quavolor.hayu.data.gigya.exceptions.ValidationErrorModel")
data class ValidationErrorModel(
    val errorCode: Int = 0,
    val message: String = ""
)
