package unnamed

import android.app.Application
import androidx.work.WorkerFactory
import dagger.android.AndroidInjector

/**
 * The application's object graph, the interface of a Dagger component. [AppComponent] builds it.
 */
interface ApplicationComponent {
    /** Fills the application's injected fields. */
    fun inject(application: Application)

    /** The WorkManager factory that builds the app's workers from the graph. */
    fun factory(): WorkerFactory

    /** Injects activities, fragments and receivers, looked up by their class. */
    fun androidInjector(): AndroidInjector<Any>
}
