/*
 * Hosts the parental PIN setup screen. onCreate inflates the layout, takes the
 * SetParentalControlFragment declared in it, caches the progress bar and error view, labels the
 * error button, and then puts the fragment at its setup step with the error view hidden. Back
 * presses are ignored while the progress bar is visible. finishWithResult closes the screen with
 * RESULT_OK.
 */
package com.quavolor.hayu.tv.ui.parentalcontrol.set

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import javax.inject.Inject
import unnamed.BaseActivity
import com.quavolor.hayu.R
import unnamed.SharedPreferencesManager
import unnamed.StringResourceProvider

class SetParentalControlActivity : BaseActivity() {
    private var loadingProgressbar: ProgressBar? = null
    private var parentalControlErrorView: LinearLayout? = null

    private var parentalControlFragment: SetParentalControlFragment? = null

    private var errorAcceptButton: Button? = null

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    @Inject
    lateinit var defSharedPreferencesMan: SharedPreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_parental_control)

        // The fragment must be declared in the layout with this id; if it is missing,
        // resetErrorView fails on the !! access.
        parentalControlFragment = supportFragmentManager.findFragmentById(R.id.parental_control_fragment) as SetParentalControlFragment?

        loadingProgressbar = findViewById<View>(R.id.loading_progressbar) as ProgressBar
        parentalControlErrorView = findViewById<View>(R.id.parental_control_error_view) as LinearLayout

        val errorMessageTextView = findViewById<View>(R.id.error_message_textview) as TextView

        errorAcceptButton = findViewById<View>(R.id.button_error_accept) as Button
        errorAcceptButton!!.text = stringResourceProvider.getString(R.string.okButton)

        defSharedPreferencesMan.get("STORED_PIN", "")

        // Must run after the fragment and error view are looked up above, since it dereferences
        // both.
        resetErrorView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun resetErrorView() {
        parentalControlFragment!!.showSetupStep()

        parentalControlErrorView!!.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Returning without calling super keeps the activity open while loading is shown.
        if (loadingProgressbar!!.visibility == View.VISIBLE) {
            // don't let the user go out on this state.
            return
        }

        super.onBackPressed()
    }

    fun finishWithResult() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    companion object
}
