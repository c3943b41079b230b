package unnamed

import androidx.lifecycle.LiveData
import com.quavolor.hayu.data.mw.apimodel.PortabilityParams

/**
 * Holds the application-wide configuration learned at run time: the portability parameters
 * (country, viewer country, segment...) from the middleware, observable by screens.
 */
interface EventLogger {
    val globalConfig: LiveData<GlobalConfig>

    /**
     * Emits each newly saved set of portability parameters; the country code is read from it.
     */
    fun countryConfig(): LiveData<Result2.Success<PortabilityParams>>

    fun savePortabilityParams(params: PortabilityParams)
}

/**
 * The configuration [EventLogger.globalConfig] holds; null until portability has answered.
 */
data class GlobalConfig(
    val portabilityParams: PortabilityParams? = null
)
