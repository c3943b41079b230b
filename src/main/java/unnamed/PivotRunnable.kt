/*
 * Places the second view's pivot 80 pixels left of its right edge, halfway down.
 */
package unnamed

import android.view.View

class PivotRunnable(private val first: View, private val second: View) : Runnable {

    override fun run() {
        second.pivotX = second.width - 80f
        second.pivotY = second.height / 2f
    }
}
