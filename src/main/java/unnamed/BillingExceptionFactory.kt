/*
 * Turns a raw billing error code and debug text into a BillingServiceException. It first builds a
 * status key from the code, then asks the injected Client for the user-facing text stored under
 * that key.
 */
package unnamed

import com.quavolor.hayu.domain.model.BillingServiceException

class BillingExceptionFactory(private val errorStringProvider: Client) {
    fun createException(errorCode: Int, message: String): BillingServiceException {
        // The same key is both the lookup for the user-facing message and the errorStatusCode kept
        // on the exception, so the two always match.
        val errorCodeStub = "0020_${BillingResponseCodes.describe(errorCode)}"
        val content = errorStringProvider.getErrorMessage(errorCodeStub)
        return BillingServiceException(
            debugMessage = message,
            code = errorCode,
            errorStatusCode = errorCodeStub,
            message = content
        )
    }
}
