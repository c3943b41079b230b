package unnamed

import android.content.Context
import android.os.SystemClock
import hu.accedo.commons.appgrid.model.AppGridException
import hu.accedo.commons.appgrid.model.ApplicationStatus
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The Accedo One services built on a client's session and requests. Starting the app service opens a
 * session; the lifecycle service logs a START event on resume and a QUIT event, with the seconds
 * spent in the app, on pause.
 */
abstract class BaseAppGridClient : AppGridApi {
    abstract fun createRequestBuilder(): RequestBuilder

    abstract fun getStatus(context: Context): ApplicationStatus

    abstract fun getSessionStore(): SessionStore

    private var resumedAt: Long = SystemClock.elapsedRealtime()

    override fun getApplicationStatus(context: Context): ApplicationStatus = getStatus(context)

    override fun getAppService(): AppGridApi.AppService = object : AppGridApi.AppService {
        override fun initialize(context: Context) {
            try {
                getSessionStore().getSessionId()
            } catch (e: AppGridException) {
                Logger.error(e)
            }
        }
    }

    override fun getLifecycleService(): AppGridApi.LifecycleService = object : AppGridApi.LifecycleService {
        override fun pause() {
            val retentionTime = (SystemClock.elapsedRealtime() - resumedAt) / 1000
            logEvent(JSONObject().put("eventType", "QUIT").put("retentionTime", retentionTime))
        }

        override fun resume() {
            resumedAt = SystemClock.elapsedRealtime()
            logEvent(JSONObject().put("eventType", "START"))
        }
    }

    private fun logEvent(event: JSONObject) {
        BackgroundScopes.launch(DispatcherProvider.io()) {
            try {
                createRequestBuilder().build("/event/log")
                    .setMethod("POST")
                    .setPayload(event.toString())
                    .connect(ResponseParser2())
            } catch (e: AppGridException) {
                Logger.error(e)
            }
        }
    }
}
