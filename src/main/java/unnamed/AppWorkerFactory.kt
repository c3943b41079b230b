package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Makes the app's workers from the object graph. The worker's Context and WorkerParameters come
 * from WorkManager; every other constructor parameter comes from the graph. A class it cannot load
 * gives null, so WorkManager falls back to its default factory.
 */
class AppWorkerFactory(private val component: AppComponent) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val workerClass: Class<out ListenableWorker> = try {
            Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
        } catch (e: ClassNotFoundException) {
            return null
        }
        return component.construct(
            workerClass,
            mapOf(Context::class.java to appContext, WorkerParameters::class.java to workerParameters)
        )
    }
}
