package unnamed

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * An application that owns the object graph: it is built in onCreate, before the subclass body
 * runs, and serves the injectors that activities, fragments and receivers look up.
 */
abstract class BaseApplication<C : ApplicationComponent> : Application(), HasAndroidInjector {
    lateinit var component: C
        private set

    abstract fun createComponent(): C

    override fun onCreate() {
        component = createComponent()
        super.onCreate()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return component.androidInjector()
    }
}
