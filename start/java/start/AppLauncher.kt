package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import javax.inject.Named

/**
 * Plays the OS's part for `./start.sh` (see the README): Robolectric creates the Application named by the
 * manifest, then this starts the launcher activity by its launcher intent (or a VIEW intent for a deep
 * link), plays the input, prints the visible texts with the focused view marked `>`, and writes a PNG of
 * the screen. It is no test and asserts nothing. Input (system property `start.input`), space separated:
 * UP DOWN LEFT RIGHT ENTER BACK (keys), `text:abc` (typed), `wait:2` (seconds), `broadcast:ACTION[:k=v,...]`.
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
    }

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // A TV: the leanback feature is there
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        addVideoDecoder()
        val deepLink = System.getProperty("start.deeplink").orEmpty()
        val intent = if (deepLink.isNotEmpty()) Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        intent.setPackage(context.packageName)
        val target = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        // A TV has no touch screen: its windows start out of touch mode, and the top one has the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val controller = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().windowFocusChanged(true)
        var activity: Activity = controller.get()
        settle(3.0)
        for (step in System.getProperty("start.input").orEmpty().split(' ').filter { it.isNotBlank() }) {
            activity = currentActivity(activity)
            when {
                step.startsWith("wait:") -> settle(step.substringAfter(':').toDouble())
                step.startsWith("text:") -> KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
                    .getEvents(step.substringAfter(':').toCharArray())?.forEach { activity.dispatchKeyEvent(it) }
                step.startsWith("broadcast:") -> broadcast(step.substringAfter(':'))
                else -> key(activity, KeyEvent.keyCodeFromString(if (step == "ENTER") "KEYCODE_DPAD_CENTER" else if (step == "BACK") "KEYCODE_BACK" else "KEYCODE_DPAD_$step"))
            }
            settle(0.5)
        }
        activity = currentActivity(activity)
        settle(1.0)
        println("== screen of ${activity.javaClass.name} ==")
        print(activity.window.decorView, activity.window.currentFocus)
        val file = File(System.getProperty("start.png") ?: "target/screen.png").absoluteFile
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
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

    /** Runs the main looper while the app's background work answers, for the given seconds. */
    private fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            drawFrame()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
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

    private val surfaces = HashSet<SurfaceView>()

    /** The compositor: a shown SurfaceView gets its surface, and its holder's callbacks hear of it, once. */
    private fun addSurfaces(view: View) {
        if (view is SurfaceView && view.isShown && view.width > 0 && surfaces.add(view)) {
            val fake = shadowOf(view).fakeSurfaceHolder
            val surface = Surface(SurfaceTexture(false))
            val holder = object : SurfaceHolder by fake { override fun getSurface(): Surface = surface }
            fake.callbacks.toList().forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, PixelFormat.RGBX_8888, view.width, view.height) }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) addSurfaces(view.getChildAt(i))
    }

    /** The activity started last and still running, as the OS shows it. */
    private fun currentActivity(previous: Activity): Activity {
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return previous.takeUnless { it.isFinishing } ?: previous
        @Suppress("UNCHECKED_CAST")
        val next = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
            .windowFocusChanged(true).get()
        settle(1.0)
        return next
    }

    /** A key as the window gets it: the activity first, then focus moves the way the view root moves it. */
    private fun key(activity: Activity, code: Int) {
        val handled = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) or
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> 0
        }
        // With nothing focused, a direction key gives the focus to the window's default view
        val focused = activity.window.currentFocus
        if (!handled && direction != 0 && focused == null) activity.window.decorView.restoreDefaultFocus()
        else if (!handled && direction != 0) focused?.focusSearch(direction)?.requestFocus(direction)
        if (!handled && code == KeyEvent.KEYCODE_BACK) activity.onBackPressed()
    }

    private fun broadcast(spec: String) {
        val parts = spec.split(':', limit = 2)
        val intent = Intent(parts[0]).setPackage(RuntimeEnvironment.getApplication().packageName)
        parts.getOrNull(1)?.split(',')?.filter { it.contains('=') }?.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        RuntimeEnvironment.getApplication().sendBroadcast(intent)
    }

    /** The visible texts in screen order; those inside the focused view are marked `>`. */
    private fun print(view: View, focused: View?, depth: Int = 0, inFocus: Boolean = false) {
        if (!view.isShown) return
        val marked = inFocus || view === focused
        val mark = if (marked) ">" else " "
        if (view is TextView && view.text.isNotBlank()) println("$mark ${"  ".repeat(depth)}${view.text}")
        else if (view === focused) println("> ${"  ".repeat(depth)}[${view.javaClass.simpleName}${view.contentDescription?.let { " \"$it\"" } ?: ""}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), focused, depth + 1, marked)
    }
}
