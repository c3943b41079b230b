/*
 * Builds the dependency graph for the TV app, then splits startup between quick work in onCreate
 * and slower setup on a single background thread, whose Future isStartupTaskDone reports on. It
 * counts started activities to tell when the app has gone to the background, and at that point it
 * syncs up to six bookmarked episodes into the Watch Next list and purges the rest. It checks for
 * root and hooking frameworks using files, installed packages and a stack trace, and records the
 * result as a Crashlytics key. The companion holds the accessibility manager, which background
 * setup fills in, so its helpers return null or false until that step has run.
 */
package com.quavolor.hayu.tv.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.webkit.WebView
import com.gigya.android.sdk.Gigya
import com.github.anrwatchdog.ANRWatchDog
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.dataentity.EpisodeEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.presentation.uimodelmapper.EpisodeUiModelMapper
import com.quavolor.hayu.presentation.usecase.FetchBookmarksUseCase
import com.quavolor.hayu.tv.FlavorImp
import com.quavolor.hayu.tv.analytics.AnalyticsInitializers
import com.quavolor.hayu.tv.utils.HomeIntegration
import dalvik.system.DexClassLoader
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch
import unnamed.ApplicationComponent
import unnamed.AppComponent
import unnamed.AdobeV2AnalyticsTracker
import unnamed.BackgroundScopes
import unnamed.BaseApplication
import unnamed.ConfigurationsProvider
import unnamed.DispatcherProvider
import unnamed.EpisodePlayerDataFactory
import unnamed.Initializers
import unnamed.Logger
import unnamed.Logs
import unnamed.RootDetector
import unnamed.WatchNextManager
import unnamed.Result2

/**
 * The class registers itself as its own activity lifecycle listener in onCreate, so the callbacks
 * below see every activity in the process.
 */
class HayuTvApp : BaseApplication<ApplicationComponent>(), Application.ActivityLifecycleCallbacks {
    /**
     * These injected fields are filled by appComponent.inject in createComponent; reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var configurationsProvider: ConfigurationsProvider

    @Inject
    lateinit var analyticsInitializers: AnalyticsInitializers

    @Inject
    lateinit var initializers: Initializers

    @Inject
    lateinit var adobeAnalyticsTracker: AdobeV2AnalyticsTracker

    @Inject
    lateinit var fetchBookmarksUseCase: FetchBookmarksUseCase

    @Inject
    lateinit var episodeUiModelMapper: EpisodeUiModelMapper

    /**
     * Stays false until detectRoot runs, which is the second-to-last step of background setup, so
     * a read made earlier sees false even on a rooted device.
     */
    var isRooted: Boolean = false

    /**
     * Is never reset, so isZygoteHook returns true only when the second ZygoteInit frame is seen
     * over this object's lifetime; a third one returns false again.
     */
    private var zygoteInitCount = 0

    /**
     * Stays null until onCreate submits the task; isStartupTaskDone treats null as not done.
     */
    private var startupTask: Future<*>? = null
    /**
     * Goes up in onActivityStarted and down in onActivityStopped; zero means no activity of the
     * app is started.
     */
    private var startedActivityCount = 0

    private var wasChangingConfigurations = false

    /**
     * Hands the graph's worker factory to WorkManager before injecting; any exception from
     * initialize is swallowed, so injection still happens.
     */
    override fun createComponent(): ApplicationComponent {
        val appComponent: ApplicationComponent = AppComponent.builder().application(this).build()
        try {
            val workerFactory = appComponent.factory()
            androidx.work.WorkManager.initialize(this, androidx.work.Configuration.Builder().setWorkerFactory(workerFactory).build())
        } catch (e: Exception) {
        }
        // Must run before onCreate reads the lateinit fields.
        appComponent.inject(this)
        return appComponent
    }

    fun getHasLeanback(): Boolean {
        val pm: PackageManager = applicationContext.packageManager
        return pm.hasSystemFeature("android.software.leanback")
    }

    private fun detectRoot() {
        val rootDetector = RootDetector(applicationContext)
        // The OR short-circuits, so detectHook and its stack check only run when RootDetector
        // reports no root.
        isRooted = rootDetector.isDeviceRooted() || detectHook(this)
        if (isRooted) {
            Logs.logger.log("Device appears to be rooted")
        } else {
            Logs.logger.log("Device does not appear to be rooted")
        }
        // The same boolean that is stored in isRooted is recorded for crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey("root_detection", isRooted)
    }

    /**
     * Returns the version reported by the hooking framework's own jar when that jar exists and
     * loads; otherwise it returns null. Any exception from loading or reflection is swallowed, in
     * which case both the detected and the not-detected messages are logged.
     */
    private fun loadXposedVersion(context: Context): Int? {
        val xposedBridgeJar: String = "/system/framework/XposedBridge.jar"
        try {
            val toRead: File = File(xposedBridgeJar)
            if (toRead.exists()) {
                Logs.logger.log("Xposed detected")

                // The class loader needs a private writable directory for optimized dex output, so
                // one named "dex" is created or reused under the app's data directory.
                val mDexDir: File = context.getDir("dex", 0)
                val classLoader: DexClassLoader = DexClassLoader(toRead.getPath(), mDexDir.getPath(), null, ClassLoader.getSystemClassLoader())
                val xposedHelpers: Class<*> = classLoader.loadClass("de.robv.android.xposed.XposedBridge")
                val getInt: Method = xposedHelpers.getDeclaredMethod("getXposedVersion")
                if (!getInt.isAccessible()) {
                    getInt.setAccessible(true)
                }
                // The method is static, so it is invoked with a null receiver.
                return getInt.invoke(null) as Int?
            }
        } catch (ignored: Exception) {
        }

        Logs.logger.log("Xposed not detected")
        return null
    }

    private fun isSubstrateHook(element: StackTraceElement): Boolean {
        // ${'$'} produces a literal dollar sign, so the name compared is the nested class MS$2.
        val substrateHook = "com.saurik.substrate.MS${'$'}2"
        if ((element.getClassName() == substrateHook) && element.getMethodName() == "invoke") {
            Logs.logger.log("Xposed detected")
            return true
        }
        return false
    }

    private fun isZygoteHook(element: StackTraceElement): Boolean {
        val zygoteInit = "com.android.internal.os.ZygoteInit"
        if (element.getClassName() == zygoteInit) {
            zygoteInitCount += 1
            // Only the exact second match counts; the first match only increments the counter.
            if (zygoteInitCount == 2) {
                Logs.logger.log("Xposed detected")
                return true
            }
        }
        return false
    }

    private fun isXposedBridgeMain(element: StackTraceElement): Boolean {
        val xposedBridge = "de.robv.android.xposed.XposedBridge"
        if ((element.getClassName() == xposedBridge) && element.getMethodName() == "main") {
            Logs.logger.log("Xposed detected")
            return true
        }
        return false
    }

    private fun isXposedBridgeHandleHooked(element: StackTraceElement): Boolean {
        val xposedBridge = "de.robv.android.xposed.XposedBridge"
        if ((element.getClassName() == xposedBridge) && (element.getMethodName() == "handleHookedMethod")) {
            Logs.logger.log("Xposed detected")
            return true
        }
        return false
    }

    /**
     * Scans every installed application for two package names and stops at the first match. Any
     * exception, including the one thrown by info!! on a null entry, ends the scan and returns
     * false.
     */
    private fun hasXposedInstaller(): Boolean {
        // a popular known xposed installer package is de.robv.android.xposed.installer
        // com.saurik.substrate - Cydia Substrate
        val xposedInstaller = "de.robv.android.xposed.installer"

        val substrateNew = "com.saurik.substrate"
        try {
            val installedPackages: List<ApplicationInfo?> =
                applicationContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            var i: Int = 0
            while (i < installedPackages.size) {
                val info = installedPackages[i]
                if (info!!.packageName == xposedInstaller) {
                    Logs.logger.log("Xposed detected")
                    return true
                }
                if (info.packageName == substrateNew) {
                    Logs.logger.log("Xposed detected")
                    return true
                }
                i += 1
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * The presence of ‘Xposed’ framework as well as other hooking frameworks (ex Substrate)
     * could be predicted by making an empty Exception() call and watching its stack trace.
     */
    private fun detectHook(context: Context): Boolean {
        // test#1
        if ((loadXposedVersion(context) != null) || hasXposedInstaller()) {
            // Evidence from the file or the installed packages ends the check before any stack
            // inspection.
            return true
        }

        // test#2, make a dummy exception and check the stack trace
        try {
            // Throwing and catching locally captures the current thread's call stack, which is
            // then walked frame by frame.
            throw (Exception("Detect hook"))
        } catch (e: Exception) {
            val it = e.stackTrace.iterator()
            while (it.hasNext()) {
                val stackTraceElement: StackTraceElement = it.next()
                // isZygoteHook is tested first on every frame, so its counter sees every
                // ZygoteInit frame, even frames that the later checks would also match.
                if (isZygoteHook(stackTraceElement) || isSubstrateHook(stackTraceElement) ||
                    isXposedBridgeMain(stackTraceElement) ||
                    isXposedBridgeHandleHooked(stackTraceElement)
                ) {
                    Logs.logger.log("Xposed detected")
                    return true
                }
            }
        }
        return false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // A configuration change stops the old activity and starts a new one; recording the flag
        // keeps a rotation-style restart from triggering a sync.
        activity.isChangingConfigurations.also { wasChangingConfigurations = it }
        startedActivityCount--
        if (startedActivityCount == 0 && !wasChangingConfigurations) {
            // Runs on the IO dispatcher. A fetch result that is not Result2.Success makes the safe
            // cast null, so nothing is synced or purged.
            BackgroundScopes.launch(DispatcherProvider.io()) {
                Logs.logger.log("App has entered background - sync Play Next")
                (fetchBookmarksUseCase.fetchBookmarks() as? Result2.Success<*>)
                    ?.run {
                        // The cast throws if the successful payload is not a ModuleEntity.
                        val data = (this.data as ModuleEntity)
                        Logs.logger.log("Processing ${data.title}...")
                        Logs.logger.log(this.toString())

                        val showIds = ArrayList<String>()
                        // The list is sliced before nulls are dropped. Nine items give the first
                        // six, and if one of those is null only five are processed. Three items
                        // give all three.
                        for (entry in data.itemList.subList(0, min(6, data.itemList.size)).filterNotNull()) {

                            // Entries that are not episodes are skipped, so their show IDs are not
                            // in the list given to purgeUnlisted.
                            if (entry is EpisodeEntity) {
                                episodeUiModelMapper.map(entry).run {
                                    Logs.logger.log(this.toString())
                                    // For example, a showId of "shows/abc/123" gives "123". If
                                    // there is no last segment, the name is an empty string.
                                    val showName = Uri.parse(entry.showId).lastPathSegment ?: ""
                                    val episode = EpisodePlayerDataFactory.create(
                                        this, showName, entry.showId, entry.title, entry.description, ""
                                    )
                                    showIds.add(episode.showId)
                                    // playPosition is scaled by 1000 as a Long, so 90 becomes
                                    // 90000L without Int overflow.
                                    WatchNextManager.syncEntry(
                                        this@HayuTvApp, episode, (entry as EpisodeEntity).playPosition * 1000L
                                    )
                                }
                            }
                        }
                        // Runs once, after all entries are synced, with the IDs collected above.
                        WatchNextManager.purgeUnlisted(this@HayuTvApp, showIds.toList())
                    }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    @SuppressLint("LogNotTimber")
    override fun onCreate() {
        super.onCreate()
        WeakReference(applicationContext)
        // This must happen before any activity starts, or startedActivityCount would miss it and
        // could go negative.
        registerActivityLifecycleCallbacks(this)

        Logger.setEnabled(false)
        initializers.initialize()
        Gigya.setApplication(this@HayuTvApp)
        // Calling shutdown right after submit lets the queued task finish but accepts no new
        // tasks, so the thread ends when setup is done.
        val startupExecutor = Executors.newSingleThreadExecutor()
        startupTask = startupExecutor.submit { setupInBackground(this) }
        startupExecutor.shutdown()
    }

    /**
     * Runs once on the startup thread, in order: Firebase and the ANR watchdog first, then fonts,
     * config values, cast, analytics and Crashlytics keys, and root checks near the end.
     */
    private fun setupInBackground(app: HayuTvApp) {
        FirebaseApp.initializeApp(app)
        // Only main-thread stalls are reported; each one is logged and sent to Crashlytics as a
        // non-fatal.
        ANRWatchDog().setReportMainThreadOnly().setANRListener {
            Log.e("ANR", "ANR Detected", it)
            FirebaseCrashlytics.getInstance().recordException(it)
        }.start()
        // From API 28, every process other than the main one is given its own WebView data
        // directory suffix, so it does not share the main process's directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !app.packageName.equals(Application.getProcessName())) {
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }

        // Only Error is caught here; an Exception from ViewPump setup would end the background
        // task.
        try {
            ViewPump.init(
                ViewPump.builder()
                    .addInterceptor(
                        CalligraphyInterceptor(
                            CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/sharp_sans_medium.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                        )
                    ).build()
            )
        } catch (ignored: Error) {
        }

        app.configurationsProvider.versionName = "2.21.1"
        app.configurationsProvider.versionCode = 30060
        FlavorImp().initCast(app)
        // Returns at once; the release work continues in its own coroutine.
        setupCapabilities(applicationContext)

        // From this point the companion helpers have a manager to use.
        accessibilityManager = app.getSystemService(
            Context.ACCESSIBILITY_SERVICE) as AccessibilityManager;

        app.analyticsInitializers.init(app)

        FirebaseCrashlytics.getInstance().setCustomKey("hasLeanback", app.getHasLeanback());
        // API 30 and later use getInstallSourceInfo, and older versions use the deprecated call; a
        // null installer is recorded as "not detected".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FirebaseCrashlytics.getInstance().setCustomKey("installer",
                app.applicationContext.packageManager.getInstallSourceInfo(
                    app.applicationContext.packageName).installingPackageName ?: "not detected"
            );
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("installer",
                @Suppress("DEPRECATION")
                app.applicationContext.packageManager.getInstallerPackageName(
                    app.applicationContext.packageName) ?: "not detected"
            )
        }

        // Reports a crash event once per launch that follows a crashed run.
        if(FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()){
            app.adobeAnalyticsTracker.trackEvent1(mapOf(
                "channel" to "Crash".lowercase(),
                "pageType" to "Crash".lowercase(),
                "s.prop7" to "Crash".lowercase(),
                "pageName" to "androidtv:Crash".lowercase()
            ));
        }

        Logs.logger.log("Checking device root status")
        app.detectRoot()

        try{
            // A failure is printed and swallowed, so setup still completes.
            HomeIntegration.createWorkRequest(applicationContext, true)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the RUNNING_LOW and RUNNING_CRITICAL levels send the event; all other levels do
        // nothing beyond the superclass call.
        when(level){
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                adobeAnalyticsTracker.trackEvent77(
                    mapOf(
                        "channel" to "Low Memory".lowercase(),
                        "pageType" to "Low Memory".lowercase(),
                        "s.prop7" to "Low Memory".lowercase()
                    )
                )
            }
        }
    }

    fun isStartupTaskDone(): Boolean {
        // Future.isDone is also true when setup threw, so true means finished, not succeeded.
        var taskResult: Boolean = (startupTask != null) && startupTask!!.isDone()
        Logs.logger.log("Check if startup task done -> " + taskResult)
        return taskResult
    }

    companion object {

        /**
         * Written by the startup thread and read from any caller; it stays null until background
         * setup reaches that step.
         */
        private var accessibilityManager: AccessibilityManager? = null;

        public fun getAccessibilityManager(): AccessibilityManager? {
            return accessibilityManager;
        }

        public fun isAccessibilityEnabled() : Boolean {
            return getAccessibilityManager()?.isEnabled ?: false;
        }

        /**
         * Does nothing when no manager is set or accessibility is off; otherwise it sends a single
         * announcement event whose text is s.
         */
        public fun sendAccessibilityAnnouncement(s: String) {
            getAccessibilityManager()?.also {
                if (it.isEnabled) {
                    it.sendAccessibilityEvent(AccessibilityEvent.obtain().apply {
                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT;
                        className = HayuTvApp::class.java.name;
                        packageName = HayuTvApp::class.java.`package`?.name;
                        text.add(s);
                    });
                }
            }
        }

        /**
         * Launches in BackgroundScopes without waiting, so callers cannot tell when release has
         * finished.
         */
        fun setupCapabilities(context: Context) {
            BackgroundScopes.launch{
                FlavorImp().release(context)
            }
        }
    }
}
