package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection

/**
 * A receiver whose injected fields are filled from the application's graph on each broadcast.
 * Subclasses call super.onReceive first.
 */
open class BaseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { AndroidInjection.inject(this, it) }
    }
}
