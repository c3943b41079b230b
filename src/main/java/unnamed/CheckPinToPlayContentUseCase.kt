package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource

/**
 * Decides whether content needs the parental PIN before it plays.
 */
class CheckPinToPlayContentUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val applicationGlobalConfigProvider: EventLogger
) {

    /**
     * Asks the middleware about one episode: first whether it needs the PIN, then whether the user
     * has set one.
     */
    suspend fun fetchSearchState(episodeId: String): Result2<Pair<Boolean, Boolean>> =
        middlewareDataSource.getPinToPlayContent(episodeId)

    /**
     * True when the viewer's parental PIN is switched on (portability "parentalPinEnabled") and the
     * content carries a rating.
     */
    suspend fun checkPinToPlayContent(ratingDescription: String): Boolean {
        val pinEnabled = applicationGlobalConfigProvider.globalConfig.value
            ?.portabilityParams?.parentalPin?.parentalPinEnabled ?: ""
        return pinEnabled.equals("true", ignoreCase = true) && ratingDescription.isNotEmpty()
    }
}
