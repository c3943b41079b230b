package com.quavolor.hayu.scratch

import com.google.firebase.FirebaseApp
import com.quavolor.hayu.tv.app.HayuTvApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScratchFirebaseTest {
    @Test
    fun probe() {
        val app = RuntimeEnvironment.getApplication() as HayuTvApp
        println("SCRATCH apps at start: " + FirebaseApp.getApps(app).size)
        for (i in 0 until 100) { if (app.isStartupTaskDone()) break; Thread.sleep(100) }
        println("SCRATCH done=" + app.isStartupTaskDone() + " apps=" + FirebaseApp.getApps(app).size)
        val f = HayuTvApp::class.java.getDeclaredField("startupTask"); f.isAccessible = true
        try { (f.get(app) as java.util.concurrent.Future<*>).get() } catch (e: Exception) { println("SCRATCH startup failed: " + e.cause); e.cause?.printStackTrace(System.out) }
        println("SCRATCH init direct: " + FirebaseApp.initializeApp(app))
    }
}
