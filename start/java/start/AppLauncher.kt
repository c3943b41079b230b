package start

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.media.tv.TvContract
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.tvprovider.media.tv.TvLauncherProvider
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.IdentityHashMap
import javax.inject.Named
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.android.internal.RoboMonitoringInstrumentation
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowPausedLooper
import unnamed.ServiceHost

/**
 * Plays the OS's part for `./start.sh` (see the README): Robolectric creates the Application named by the
 * manifest, then this starts the launcher activity by its launcher intent (or a VIEW intent for a deep
 * link), plays the input, prints the visible texts with the focused view marked `>`, and writes a PNG of
 * the screen. It is no test and asserts nothing. Input (system property `start.input`), space separated:
 * UP DOWN LEFT RIGHT ENTER BACK (keys), `text:abc` (typed), `wait:2` (seconds), `screen` (prints the screen),
 * `broadcast:ACTION[:k=v,...]` (a value `123L` is a long).
 */
@RunWith(AppLauncher.OsRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class AppLauncher {

    /** Robolectric's runner, with the manifest's content providers created as the OS creates them: when the
     *  process starts, before the Application's onCreate (Robolectric leaves them out by default). */
    class OsRunner(testClass: Class<*>) : RobolectricTestRunner(testClass, defaultInjector()
        .bind(AndroidSandbox.TestEnvironmentSpec::class.java, AndroidSandbox.TestEnvironmentSpec(OsEnvironment::class.java)).build())

    class OsEnvironment(@Named("runtimeSdk") runtimeSdk: Sdk, @Named("compileSdk") compileSdk: Sdk, shadowProviders: Array<ShadowProvider>,
        plugins: Array<TestEnvironmentLifecyclePlugin>) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
        init { setInstallContentProviders(true) }

        override fun pickInstrumentation(): Instrumentation = OsInstrumentation()
    }

    /** What the device has in place before the app's process starts. */
    class OsInstrumentation : RoboMonitoringInstrumentation() {
        override fun callApplicationOnCreate(app: Application) {
            // A TV: the leanback feature is there
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
            // The package manager names the process after the package when the manifest names none
            app.applicationInfo.processName = app.packageName
            // The TV launcher's provider of channels and programs (android.media.tv), in the launcher's process
            val launcherProvider = TvLauncherProvider()
            launcherProvider.attachInfo(app, ProviderInfo().apply { authority = TvContract.AUTHORITY; name = TvLauncherProvider::class.java.name })
            ShadowContentResolver.registerProviderInternal(TvContract.AUTHORITY, launcherProvider)
            // The device is online: its network reaches the internet, as the OS has checked
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            val capabilities = NetworkCapabilities(connectivity.getNetworkCapabilities(connectivity.activeNetwork))
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            // A new process holds no WorkManager: the one that an app before it in this JVM made would run its work with that app
            listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
            super.callApplicationOnCreate(app)
        }
    }

    /** An activity of the app's task, with the intent that started it and the request code of its caller (-1: none). */
    private class Record(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int) {
        val activity: Activity get() = controller.get()
        var stopped = false
    }

    private val task = mutableListOf<Record>()

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        println("== stand-in server: ${System.getProperty(ServiceHost.PROPERTY)} (a person registers on /web/register and pairs on /web/pair) ==")
        addVideoDecoder()
        val deepLink = System.getProperty("start.deeplink").orEmpty()
        val intent = if (deepLink.isNotEmpty()) Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        intent.setPackage(context.packageName)
        // A TV has no touch screen: its windows start out of touch mode, and the top one has the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        launch(intent, -1)
        settle(3.0)
        for (step in System.getProperty("start.input").orEmpty().split(' ').filter { it.isNotBlank() }) {
            val activity = task.lastOrNull()?.activity ?: break
            when {
                step == "screen" -> print(activity)
                step.startsWith("wait:") -> settle(step.substringAfter(':').toDouble())
                step.startsWith("text:") -> KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
                    .getEvents(step.substringAfter(':').toCharArray())?.forEach { windows(activity).last().dispatchKeyEvent(it) }
                step.startsWith("broadcast:") -> broadcast(step.substringAfter(':'))
                else -> key(activity, KeyEvent.keyCodeFromString(if (step == "ENTER") "KEYCODE_DPAD_CENTER" else if (step == "BACK") "KEYCODE_BACK" else "KEYCODE_DPAD_$step"))
            }
            settle(0.5)
        }
        settle(1.0)
        val activity = task.lastOrNull()?.activity
        printHomeScreen()
        if (activity == null) {
            println("== the app has ended: none of its activities is left ==")
            return
        }
        print(activity)
        val file = File(System.getProperty("start.png") ?: "target/screen.png").absoluteFile
        val windows = windows(activity)
        val screen = Rect(0, 0, windows[0].width, windows[0].height)
        val bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows[0].draw(canvas)
        // Dialogs above the activity, where the window manager places them, over the dim they ask for
        for (window in windows.drop(1)) {
            val params = window.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val frame = Rect()
            Gravity.apply(if (params.gravity == Gravity.NO_GRAVITY) Gravity.CENTER else params.gravity, window.width, window.height, screen, params.x, params.y, frame)
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== PNG: $file ==")
    }

    /** A TV's H.264 video decoder, listed by the OS's codec list and opened by name. */
    private fun addVideoDecoder() {
        val levels = intArrayOf(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh)
            .map { CodecProfileLevel().apply { profile = it; level = CodecProfileLevel.AVCLevel41 } }.toTypedArray()
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).setProfileLevels(levels)
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("tv.decoder.avc").setCapabilities(capabilities).build())
        ShadowMediaCodec.addDecoder("tv.decoder.avc", ShadowMediaCodec.CodecConfig(1920 * 1080, 1920 * 1080) { input, output -> output.put(input) })
    }

    /**
     * Runs the main looper as the OS runs it for the given seconds: each message as soon as it is posted, and
     * delayed ones when their time comes, the clock keeping pace with real time. Activities that the app
     * starts or finishes meanwhile are started and finished as the OS does.
     */
    private fun settle(seconds: Double) {
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        var last = System.nanoTime()
        while (true) {
            val now = System.nanoTime()
            looper.idleFor(Duration.ofNanos(now - last))
            last = now
            manageTask()
            runDueJobs()
            drawFrame()
            if (now >= end) break
            looper.poll(minOf(10L, (end - now) / 1_000_000 + 1))
        }
    }

    private var frame: Bitmap? = null
    private var frameTime = 0L

    /** The display: draws the resumed activities' changed windows a few times a second (drawing is slow here), so drawables
     *  animate from their first frame on. */
    private fun drawFrame() {
        if (System.currentTimeMillis() - frameTime < 250) return
        frameTime = System.currentTimeMillis()
        for (shown in ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            val root = shown.window.decorView
            if (root.width <= 0 || root.height <= 0 || !root.isDirty) continue
            if (frame?.width != root.width || frame?.height != root.height) frame = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(frame!!))
            addSurfaces(root)
        }
    }

    /** When the job scheduler first saw each job the app scheduled. */
    private val jobsSeen = IdentityHashMap<JobInfo, Long>()

    /** The job scheduler: a job the app scheduled starts in its JobService once its minimum latency has passed (the
     *  device is online, so its network is there), and leaves the pending jobs as it starts. */
    private fun runDueJobs() {
        val app = RuntimeEnvironment.getApplication()
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        for (job in scheduler.allPendingJobs) {
            val seen = jobsSeen.getOrPut(job) { SystemClock.elapsedRealtime() }
            if (SystemClock.elapsedRealtime() - seen < job.minLatencyMillis) continue
            scheduler.cancel(job.id)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(job.service.className) as Class<JobService>).create().get()
            service.onStartJob(JobParameters(null, null, job.id, job.extras, job.transientExtras, null, 0, false, false, false,
                null, null, app.getSystemService(ConnectivityManager::class.java)!!.activeNetwork))
        }
    }

    /** Starts the activities the app asked for and takes the finished ones off the task, resuming the one below. */
    private fun manageTask() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: break
            val forResult = task.lastOrNull()?.let { shadowOf(it.activity).nextStartedActivityForResult }
            launch(started, forResult?.requestCode ?: -1)
        }
        for (record in task.dropLast(1).filter { it.activity.isFinishing }) {
            task.remove(record)
            record.controller.destroy()
        }
        while (task.lastOrNull()?.activity?.isFinishing == true) {
            val done = task.removeAt(task.size - 1)
            done.controller.pause()
            task.lastOrNull()?.let { below ->
                if (below.stopped) below.controller.restart()
                below.stopped = false
                if (done.requestCode >= 0) shadowOf(below.activity).receiveResult(done.intent, shadowOf(done.activity).resultCode, shadowOf(done.activity).resultIntent)
                below.controller.resume().topActivityResumed(true).windowFocusChanged(true)
            }
            done.controller.stop().destroy()
        }
    }

    /** Starts an activity as the OS does: on top of the task, or a running singleTask one gets the intent in onNewIntent. */
    private fun launch(intent: Intent, requestCode: Int) {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        val running = task.indexOfFirst { it.activity.javaClass.name == info.name }
        val below = task.lastOrNull()
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running >= 0) {
            // The activities above it finish; it comes to the top and gets the intent
            while (task.size > running + 1) task.removeAt(task.size - 1).controller.pause().stop().destroy()
            val record = task[running]
            if (record === below) record.controller.pause()
            record.controller.newIntent(intent)
            if (record.stopped) record.controller.restart()
            record.stopped = false
            record.controller.resume().topActivityResumed(true).windowFocusChanged(true)
            return
        }
        below?.controller?.pause()?.windowFocusChanged(false)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().windowFocusChanged(true)
        task.add(Record(controller, intent, requestCode))
        below?.controller?.stop()
        below?.stopped = true
    }

    /** The activity's windows, bottom to top: its own, then the dialogs shown above it. */
    private fun windows(activity: Activity): List<View> {
        val token = activity.window.attributes.token
        val windows = WindowManagerGlobal.getInstance().getRootViews(token).map { it.view }.filter { it.isShown }
        return listOf(activity.window.decorView) + windows.filter { it !== activity.window.decorView }
    }

    /** A key as the focused window gets it: its activity or dialog first, then focus moves the way the view root moves it. */
    private fun key(activity: Activity, code: Int) {
        val window = windows(activity).last()
        val handled = window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) or
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> 0
        }
        // With nothing focused, a direction key gives the focus to the window's default view
        val focused = window.findFocus()
        if (!handled && direction != 0 && focused == null) window.restoreDefaultFocus()
        else if (!handled && direction != 0) focused?.focusSearch(direction)?.requestFocus(direction)
        if (!handled && code == KeyEvent.KEYCODE_BACK) {
            if (window === activity.window.decorView) activity.onBackPressed()
            else ShadowDialog.getShownDialogs().lastOrNull { it.window?.decorView === window }?.onBackPressed()
        }
    }

    private fun broadcast(spec: String) {
        val parts = spec.split(':', limit = 2)
        val intent = Intent(parts[0]).setPackage(RuntimeEnvironment.getApplication().packageName)
        parts.getOrNull(1)?.split(',')?.filter { it.contains('=') }?.forEach {
            val value = it.substringAfter('=')
            if (value.matches(Regex("-?[0-9]+L"))) intent.putExtra(it.substringBefore('='), value.dropLast(1).toLong())
            else intent.putExtra(it.substringBefore('='), value)
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent)
    }

    /** What the TV launcher's home screen shows of the app: its channels with their programs, and Watch Next. */
    private fun printHomeScreen() {
        val programs = rows(TvContract.PreviewPrograms.CONTENT_URI)
        for (channel in rows(TvContract.Channels.CONTENT_URI)) {
            val titles = programs.filter { it[TvContract.PreviewPrograms.COLUMN_CHANNEL_ID] == channel[TvContract.Channels._ID] }
                .map { listOf(it[TvContract.PreviewPrograms.COLUMN_TITLE], it[TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE]).filter { t -> !t.isNullOrEmpty() }.joinToString(": ") }
            println("== home-screen channel \"${channel[TvContract.Channels.COLUMN_DISPLAY_NAME]}\": ${titles.size} programs ${titles} ==")
        }
        val watchNext = rows(TvContract.WatchNextPrograms.CONTENT_URI)
        if (watchNext.isNotEmpty()) println("== Watch Next: ${watchNext.map { it[TvContract.WatchNextPrograms.COLUMN_TITLE] }} ==")
    }

    private fun rows(uri: Uri): List<Map<String, String?>> = RuntimeEnvironment.getApplication().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor.columnNames.associateWith { cursor.getString(cursor.getColumnIndex(it)) } else null }.toList()
    }.orEmpty()

    /** The screen's windows and their visible texts in screen order; those inside the focused view are marked `>`. */
    private fun print(activity: Activity) {
        println("== screen of ${activity.javaClass.name} ==")
        for ((index, window) in windows(activity).withIndex()) {
            if (index > 0) println("== dialog above it ==")
            print(window, window.findFocus())
        }
    }

    private fun print(view: View, focused: View?, depth: Int = 0, inFocus: Boolean = false) {
        if (!view.isShown) return
        val marked = inFocus || view === focused
        val mark = if (marked) ">" else " "
        if (view is TextView && view.text.isNotBlank()) println("$mark ${"  ".repeat(depth)}${view.text}")
        else if (view === focused) println("> ${"  ".repeat(depth)}[${view.javaClass.simpleName}${view.contentDescription?.let { " \"$it\"" } ?: ""}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), focused, depth + 1, marked)
    }

    companion object {
        private val surfaces = HashSet<SurfaceView>()

        /** The compositor: a shown SurfaceView gets its surface, and its holder's callbacks hear of it, once. */
        fun addSurfaces(view: View) {
            if (view is SurfaceView && view.isShown && view.width > 0 && surfaces.add(view)) {
                val fake = shadowOf(view).fakeSurfaceHolder
                val surface = Surface(SurfaceTexture(false))
                val holder = object : SurfaceHolder by fake { override fun getSurface(): Surface = surface }
                fake.callbacks.toList().forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, PixelFormat.RGBX_8888, view.width, view.height) }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) addSurfaces(view.getChildAt(i))
        }
    }
}
