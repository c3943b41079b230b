/*
 * Hosts RegistrationFragment in content_frame and drives a loading overlay from the fragment's
 * listener callbacks. showLoading posts a 100 ms fade-in that starts the dot animation, and
 * hideLoading waits 600 ms before a 400 ms fade-out that stops it; visibility changes only when a
 * fade ends.
 */
package com.quavolor.hayu.tv.register

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import com.quavolor.hayu.R
import com.quavolor.hayu.tv.app.HayuTvApp
import tv.accedo.widget.dotindicator.DotProgressBar
import unnamed.BaseActivity
import unnamed.RegistrationFragment
import unnamed.RegistrationListener
import unnamed.StringResourceProvider
import javax.inject.Inject

class RegisterActivity : BaseActivity() {

    private var loadingView: View? = null
    private var progressBar: DotProgressBar? = null

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        // loadingView and progressBar stay null if the layout lacks these ids, and every helper
        // uses safe calls, so the overlay methods then do nothing.
        loadingView = findViewById(R.id.loading)
        progressBar = loadingView?.findViewById(R.id.dot_progress)

        // The overlay is requested before the fragment is added, so it is already fading in while
        // the fragment starts.
        showLoading()

        val registrationFragment = RegistrationFragment()
        // The fragment's hide request goes through the delayed path, and its show request goes to
        // the activity's own showLoading; this@ is needed because the anonymous object's method
        // has the same name.
        registrationFragment.listener = (object : RegistrationListener {
            override fun hideLoading() {
                scheduleHideLoading()
            }

            override fun showLoading() {
                this@RegisterActivity.showLoading()
            }
        })
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_frame,
                registrationFragment,
                RegistrationFragment::class.java.simpleName
            )
            .commit()
    }

    private fun scheduleHideLoading() {
        // Visibility becomes VISIBLE only when the fade-in animation ends, so the hide is scheduled
        // whatever the current visibility; the delay lets a pending fade-in finish first.
        if (loadingView != null) {
            loadingView?.apply { postDelayed({
                fadeOutLoading()
            }, 600L)}
        }
    }

    private fun fadeOutLoading() {
        loadingView?.apply {
            clearAnimation()
            animate()
                .alpha(0f)
                .setDuration(400L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The dots stop only once the overlay has fully faded out.
                        visibility = View.GONE
                        progressBar?.stopAnimation()
                    }
                })
        }
    }

    private fun showLoading() {
        loadingView?.apply {
            // Posting defers the fade-in to a later turn of the view's message queue instead of
            // running it inside onCreate.
            post {
                fadeInLoading()
            }
        }
    }

    private fun fadeInLoading() {
        loadingView?.apply {
            clearAnimation()
            progressBar?.startAnimation()
            animate()
                .alpha(1f)
                .setDuration(100L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The processing announcement is sent only once the overlay is fully
                        // shown.
                        visibility = View.VISIBLE
                        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.processing))
                    }
                })
        }
    }
}
