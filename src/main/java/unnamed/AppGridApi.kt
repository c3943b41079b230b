package unnamed

import android.content.Context
import hu.accedo.commons.appgrid.model.ApplicationStatus

/**
 * The Accedo One (AppGrid) services the app uses: start-up, the application status and the usage
 * lifecycle events.
 */
interface AppGridApi {
    fun getAppService(): AppService

    fun getApplicationStatus(context: Context): ApplicationStatus

    fun getLifecycleService(): LifecycleService

    interface AppService {
        fun initialize(context: Context)
    }

    interface LifecycleService {
        fun pause()

        fun resume()
    }
}
