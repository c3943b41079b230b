package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource

/**
 * Checks a parental PIN the user typed.
 */
class CheckUserPinUseCase(private val middlewareDataSource: MiddlewareDataSource)
