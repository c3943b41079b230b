/*
 * Shows the details of one content item in a single frame, but only after a device check that can
 * block the whole app. onCreate either shows an exit-only dialog, or checks the launching intent
 * for its required extras, records whether the launch came from a shortcut or a rail, and on a
 * fresh start puts the details fragment in the frame. The activity is handed to the fragment as
 * its scroll callback, so scroll reports show or hide the back row. A successful result for
 * request code 1 swaps the frame to an episode's details.
 */
package com.quavolor.hayu.tv.show

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.tv.app.HayuTvApp
import javax.inject.Inject
import kotlin.system.exitProcess
import unnamed.AdobeV2AnalyticsTracker
import unnamed.BaseActivity
import unnamed.ContentScrollListener
import unnamed.Logs
import unnamed.ErrorDialog
import unnamed.StringResourceProvider

class ShowDetailsActivity : BaseActivity(), ContentScrollListener {

    /**
     * Assigned only on the unblocked path; it stays null while the restriction dialog is shown.
     */
    private var backButton: TextView? = null

    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        val app = application
        // Devices failing the app's device check only get a restriction dialog that exits the app
        if (app is HayuTvApp && ((app.isRooted) || (!app.getHasLeanback()))) {
            Logs.logger.log("Activity root check: ${app.isRooted}")
            ErrorDialog(this,
                stringResourceProvider.getString(R.string.jailbreakRestrictionTitle),
                stringResourceProvider.getString(R.string.jailbreakRestrictionMessage),
                stringResourceProvider.getString(R.string.okButton),
                primaryListener = View.OnClickListener { view -> exitApp(view)}).show()
        } else {
            // ContentId, ContentTitle and ContentType must all be present, otherwise the screen
            // closes before any fragment is added; the non-null reads below rely on these keys.
            if (intent.extras == null || (!intent.extras!!.containsKey("ContentId") || !intent.extras!!.containsKey("ContentTitle") || !intent.extras!!.containsKey(
                    "ContentType"
                ))
            ) {
                finishAfterTransition()
                return
            }
            if (intent.extras?.containsKey("SHORTCUT") == true && intent.extras!!.getBoolean(
                    "SHORTCUT", false
                )
            ) {
                // The source type is set before the fragment exists, so any tracking the fragment
                // does starts with the right value.
                adobeV2AnalyticsTracker.setSourceType("external")
            } else {
                adobeV2AnalyticsTracker.setSourceType("rail")
            }
            // After recreation the fragment manager restores the existing fragment, so adding one
            // again would stack a duplicate in the frame.
            if (savedInstanceState == null) {
                val contentId = intent.getStringExtra("ContentId")!!
                val contentTitle = intent.getStringExtra("ContentTitle")!!
                // The cast throws if the ContentType extra is not a DataContentType.
                val contentType = intent.getSerializableExtra("ContentType") as DataContentType
                val casting = intent.getBooleanExtra("Casting", false)
                val forcePlay = intent.getBooleanExtra("ForcePlay", false)
                showDetails(contentId, contentTitle, contentType, casting, forcePlay)
            }
            backButton = findViewById(R.id.back_button)
            backButton!!.setOnClickListener(::handleBackClick)
            backButton!!.text = stringResourceProvider.getString(R.string.menuBack);
        }
    }

    /**
     * Ends the whole process with status 0, not just this activity.
     */
    private fun exitApp(view: View) {
        exitProcess(0)
    }

    private fun handleBackClick(view: View) {
        finishAfterTransition()
    }

    private fun showDetails(
        contentId: String, contentTitle: String, type: DataContentType, casting: Boolean, forcePlay: Boolean,
    ) {
        val tx = supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame, ShowDetailsFragment().newInstance(
                    contentId, contentTitle, type, casting, this@ShowDetailsActivity, forcePlay
                )
            )
        // Committing once state is saved would throw, so in that case the transaction is dropped
        // rather than deferred.
        if (!supportFragmentManager.isStateSaved) tx.commit()
    }

    override fun onContentScrolled(isTop: Boolean, availableHeight: Boolean) {
        Logs.logger.log("onContentScrolled() isTop:$isTop")
        // For example, isTop false while scrolled down hides the back row, and returning to the
        // top (isTop true) shows it again.
        findViewById<View>(R.id.back_container)!!.visibility = if (isTop == false) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request code 1 are handled; a missing title becomes an empty
        // string, and a missing or empty episode_id leaves the screen unchanged.
        if (requestCode == 1 && (resultCode == RESULT_OK)) {
            val title = data?.getStringExtra("episode_title") ?: ""
            val contentId = data?.getStringExtra("episode_id")
            if (contentId != null && contentId.isNotEmpty()) {
                val tx = supportFragmentManager.beginTransaction()
                // The replacement is tagged ShowDetailsFragment so a later episode result can find
                // and remove it; the fragment added by showDetails has no tag and is cleared only
                // by the replace.
                supportFragmentManager.findFragmentByTag("ShowDetailsFragment")?.let {
                    tx.remove(it)
                }
                tx.replace(
                    R.id.frame, ShowDetailsFragment().newInstance(
                        contentId,
                        title,
                        DataContentType.EPISODE,
                        contentScrolledCallback = this@ShowDetailsActivity
                    ), "ShowDetailsFragment"
                )
                if (!supportFragmentManager.isStateSaved) tx.commit()
            }
        }
    }
}
