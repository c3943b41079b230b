/*
 * Hosts a CategoriesFragment in the frame container, passing it the content id and title from the
 * launching intent and this activity as its scroll listener. onCreate first checks the application
 * state, then validates the extras, adds the fragment only on a fresh start, and wires up the back
 * button. The fragment reports scrolling through onContentScrolled, which shows the back container
 * only at the top.
 */
package com.quavolor.hayu.tv.categories

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import com.quavolor.hayu.R
import com.quavolor.hayu.tv.app.HayuTvApp
import javax.inject.Inject
import kotlin.system.exitProcess
import unnamed.BaseActivity
import unnamed.ContentScrollListener
import unnamed.Logs
import unnamed.ErrorDialog
import unnamed.StringResourceProvider

class CategoriesActivity : BaseActivity(), ContentScrollListener {

    private var backButton: TextView? = null

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)

        //Root check
        val app = application
        // If the app is a HayuTvApp that reports rooted or lacks leanback, a dialog is shown whose
        // OK button ends the whole process, and returning skips all later setup.
        if (app is HayuTvApp && (app.isRooted || !app.getHasLeanback())) {
            Logs.logger.log("Activity root check: ${app.isRooted}")
            ErrorDialog(this, stringResourceProvider.getString(R.string.jailbreakRestrictionTitle),
                stringResourceProvider.getString(R.string.jailbreakRestrictionMessage),
                stringResourceProvider.getString(R.string.okButton),
                primaryListener = OnClickListener { _ -> exitProcess(0) }
            ).show()

            return
        }


        // Both keys must be present, and a missing extras bundle or either missing key closes the
        // activity.
        if (intent.extras == null || (!intent.extras!!.containsKey(CONTENT_ID) || !intent.extras!!.containsKey(
                CONTENT_TITLE))) {

            finishAfterTransition()
            return
        }
        // On recreation the fragment manager restores the existing fragment, so replacing it only
        // on a fresh start avoids building a second one.
        if (savedInstanceState == null) {
            val contentId = intent.getStringExtra(CONTENT_ID)!!
            val contentTitle = intent.getStringExtra(CONTENT_TITLE)!!
            showCategories(contentId, contentTitle)
        }

        backButton = findViewById(R.id.back_button)
        backButton?.apply {
            text = stringResourceProvider.getString(R.string.menuBack)
            setOnClickListener { finishAfterTransition() }
            // Each focus change on the back button asks the current fragment, if it is a
            // CategoriesFragment, to refresh its first row holder.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                val categoriesFragment = supportFragmentManager.findFragmentById(R.id.frame)
                if (categoriesFragment is CategoriesFragment) {
                    categoriesFragment.updateFirstRowHolder()
                }
            }
        }
    }

    private fun showCategories(contentId: String, contentTitle: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame, CategoriesFragment().newInstance(contentId, contentTitle, this))
            .commit()
    }

    override fun onContentScrolled(isTop: Boolean, isBottom: Boolean) {
        Logs.logger.log("onContentScrolled() isTop:$isTop")
        // The non-null assertion requires back_container to exist in the layout, and isBottom is
        // ignored.
        findViewById<View>(R.id.back_container)!!.visibility = if (isTop) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * These are the extra keys read in onCreate, and callers must supply both as strings.
         */
        val CONTENT_ID: String = "ContentId"
        val CONTENT_TITLE: String = "ContentTitle"
    }
}
