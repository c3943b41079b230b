package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavolor.hayu.data.mw.apimodel.PortabilityParams

/**
 * Keeps the configuration in memory. Saves may come from a background thread, so values are
 * posted to the main thread.
 */
class EventLoggerImpl : EventLogger {

    private val globalConfigData = MutableLiveData(GlobalConfig())
    private val countryData = MutableLiveData<Result2.Success<PortabilityParams>>()

    override val globalConfig: LiveData<GlobalConfig>
        get() = globalConfigData

    override fun countryConfig(): LiveData<Result2.Success<PortabilityParams>> = countryData

    override fun savePortabilityParams(params: PortabilityParams) {
        globalConfigData.postValue(GlobalConfig(portabilityParams = params))
        countryData.postValue(Result2.Success(params))
    }
}
