package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.android.AndroidInjection

/**
 * An activity whose injected fields are filled from the application's graph before onCreate runs.
 */
open class BaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
