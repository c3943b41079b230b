/*
 * Hosts video playback on TV devices. onCreate injects dependencies and marks the window secure.
 * It then either shows a blocking dialog on devices without the leanback feature or attaches a
 * single HayuPlaybackFragment. Presentations on other displays are shown on each resume and
 * dismissed on each pause, tracked by display id. showError replaces the playback fragment with an
 * error screen in two steps, 300 ms apart.
 */
package com.quavolor.hayu.player

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.error.ErrorModel
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlin.system.exitProcess
import unnamed.ErrorFragment
import unnamed.StringResourceProvider

class PlaybackActivity : FragmentActivity(), HasAndroidInjector, PlaybackListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    /**
     * Holds the presentations that are currently shown, keyed by display id. It is filled in
     * onResume and emptied in onPause, so no presentation outlives the visible activity.
     */
    private val activePresentations = SparseArray<PlaybackPresentation>()

    private lateinit var playbackFragment: HayuPlaybackFragment

    private fun hasLeanbackFeature(): Boolean =
            applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    private fun showPresentations() {
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        for (display in displayManager.displays) {
            // Secure displays are skipped unless they are presentation displays
            if ((display.flags and Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION ||
                    (display.flags and Display.FLAG_SECURE) != Display.FLAG_SECURE) {
                val presentation = PlaybackPresentation(this, display)
                presentation.show()
                // SparseArray.put replaces any presentation already stored under the same display
                // id.
                activePresentations.put(display.displayId, presentation)
            }
        }
    }

    private fun exitApp(view: View) {
        exitProcess(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that stringResourceProvider and the injector
        // exist before any restored fragment is attached.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_player)

        // On this branch no fragment is added and playbackFragment is left unset. The dialog's
        // button ends the whole process.
        if (!hasLeanbackFeature()) {
            val title = stringResourceProvider.getString(R.string.jailbreakRestrictionTitle)
            val message = stringResourceProvider.getString(R.string.jailbreakRestrictionMessage)
            val buttonText = stringResourceProvider.getString(R.string.okButton)
            val buttonListener = View.OnClickListener { view: View -> this.exitApp(view) }
            InfoDialog(this, title, message, buttonText, null, "NO_TV_LEANBACK", buttonListener).show()
        } else {
            // Reusing the fragment found by tag keeps a restored instance after recreation instead
            // of adding a second one.
            playbackFragment = (this.supportFragmentManager.findFragmentByTag("HayuPlaybackFragment") as? HayuPlaybackFragment)
                    ?: HayuPlaybackFragment()
            val transaction: FragmentTransaction = this.supportFragmentManager.beginTransaction()

            if (!playbackFragment.isAdded) {
                transaction.add(R.id.videoFragment, playbackFragment, "HayuPlaybackFragment")
            }

            // commit would throw once state is saved, so in that case the add is skipped and the
            // transaction is dropped.
            if (!this.supportFragmentManager.isStateSaved) {
                transaction.commit()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it rather than the intent
        // that started the activity.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Dismiss all active presentations.
        for (i in 0 until activePresentations.size()) {
            val presentation = activePresentations.valueAt(i)
            val displayId = activePresentations.keyAt(i)
            presentation.dismiss()
        }
        activePresentations.clear()
    }

    override fun onResume() {
        super.onResume()
        showPresentations()
    }

    /**
     * Adds an ErrorFragment over the video container at once. After 300 ms it removes the playback
     * fragment and fills in the error fragment's fields. commitAllowingStateLoss lets this run
     * even after state is saved, and the commit is skipped only once the fragment manager is
     * destroyed.
     */
    fun showError(errorModel: ErrorModel) {
        val fragment = ErrorFragment()
        val transaction: FragmentTransaction = this.supportFragmentManager.beginTransaction()
        transaction.add(R.id.videoFragment, fragment)

        if (!this.supportFragmentManager.isDestroyed) {
            transaction.commitAllowingStateLoss()
        }

        // The delayed step runs on the main looper, so the fragment transaction and the field
        // writes stay on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            showErrorFragment(fragment, errorModel)
        }, 300)
    }

    private fun showErrorFragment(fragment: ErrorFragment, errorModel: ErrorModel) {
        val transaction: FragmentTransaction = this.supportFragmentManager.beginTransaction()
        transaction.remove(playbackFragment)
        if (!supportFragmentManager.isDestroyed) {
            transaction.commitAllowingStateLoss()
        }

        fragment.imageDrawable = ContextCompat.getDrawable(this, R.drawable.lb_ic_sad_cloud)
        fragment.messageText = errorModel.message
        fragment.errorCodeText = errorModel.errorStatusCode
        fragment.buttonText = stringResourceProvider.getString(R.string.okButton)
        // The error screen's OK button only finishes this activity, whereas the leanback dialog's
        // button exits the process.
        fragment.buttonListener = View.OnClickListener { view: View? -> finishActivity(view) }
    }

    private fun finishActivity(view: View?) {
        finish()
    }

    override fun onPlaybackError() {
        // Intentionally left empty
    }

    override fun onPlaybackFinished() {
        // Intentionally left empty
    }
}
