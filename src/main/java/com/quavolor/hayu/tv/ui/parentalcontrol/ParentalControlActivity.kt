/*
 * Shows a PIN entry fragment and checks the entered PIN on a background coroutine, reporting a
 * valid PIN to the caller as RESULT_OK. verifyPin shows the progress bar, runs checkPin on the io
 * dispatcher, then switches to the main dispatcher to either finish or hide the progress and have
 * the fragment show a PIN error. While the progress bar is visible, back presses are ignored. The
 * running check is cancelled in onDestroy.
 */
package com.quavolor.hayu.tv.ui.parentalcontrol

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import unnamed.BackgroundScopes
import unnamed.BaseActivity
import unnamed.CoroutinesDispatcherProvider
import unnamed.DispatcherProvider
import unnamed.LayoutIds3
import unnamed.Logs
import unnamed.PinCheckRepository
import unnamed.ResourceIds2
import unnamed.ResourceIds3
import unnamed.Result2
import unnamed.SharedPreferencesManager
import unnamed.StringResourceProvider

class ParentalControlActivity : BaseActivity() {
    private var loadingProgressBar: ProgressBar? = null
    /**
     * Found by id in the inflated layout; showPinBoard and dismissPinFragment dereference it with
     * !!, so the layout must contain it.
     */
    private var parentalControlFragment: TvParentalControlFragment? = null
    private var errorView: LinearLayout? = null
    private var errorAcceptButton: Button? = null
    /**
     * Holds only the latest check; a second verifyPin call overwrites it, and onDestroy then
     * cancels only the newest job.
     */
    private var pinCheckJob: Job? = null

    @Inject lateinit var stringResourceProvider: StringResourceProvider

    @Inject lateinit var pinPreferences: SharedPreferencesManager

    @Inject lateinit var pinCheckUseCase: PinCheckRepository

    @Inject lateinit var coroutinesDispatcherProvider: CoroutinesDispatcherProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.activity_parental_control)
        parentalControlFragment = supportFragmentManager.findFragmentById(ResourceIds3.parental_control_fragment) as TvParentalControlFragment?
        loadingProgressBar = findViewById<View>(ResourceIds3.loading_progressbar) as ProgressBar
        errorView = findViewById<View>(ResourceIds3.parental_control_error_view) as LinearLayout
        val message = findViewById<View>(ResourceIds3.error_message_textview) as TextView
        errorAcceptButton = findViewById<View>(ResourceIds3.button_error_accept) as Button
        errorAcceptButton!!.setText(stringResourceProvider.getString(ResourceIds2.okButton))
        showPinBoard()
    }

    override fun onDestroy() {
        pinCheckJob?.cancel()
        pinCheckJob = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Keeps the user on the screen while a check is running; loadingProgressBar is set in
        // onCreate, so the !! holds after that.
        if (this.loadingProgressBar!!.visibility == View.VISIBLE) {
            return
        }
        super.onBackPressed()
    }

    fun setLoadingVisible(visible: Boolean) {
        loadingProgressBar!!.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun verifyPin(enteredPin: String) {
        this@ParentalControlActivity.setLoadingVisible(true)
        // The coroutine runs in a scope not owned by this activity, so it is cancelled only
        // through pinCheckJob.
        pinCheckJob = BackgroundScopes.scope.launch(SupervisorJob() + coroutinesDispatcherProvider.io()) {
            val result = pinCheckUseCase.checkPin(enteredPin)
            Logs.logger.log(result.toString())
            // Only a Success whose data is valid closes the screen; an invalid PIN and any
            // non-Success result take the same path, hiding the progress and showing the PIN error
            // so the user can try again.
            if (result is Result2.Success) {
                if (result.data.valid) {
                    withContext(DispatcherProvider.main()) {
                        // The result is set before finish so the caller receives RESULT_OK.
                        this@ParentalControlActivity.setResult(RESULT_OK)
                        this@ParentalControlActivity.finish()
                    }
                }
                else {
                    withContext(DispatcherProvider.main()) {
                        this@ParentalControlActivity.setLoadingVisible(false)
                        this@ParentalControlActivity.dismissPinFragment()
                    }
                }
            }
            else {
                withContext(DispatcherProvider.main()) {
                    this@ParentalControlActivity.setLoadingVisible(false)
                    this@ParentalControlActivity.dismissPinFragment()
                }
            }
        }
    }

    private fun dismissPinFragment() {
        this@ParentalControlActivity.parentalControlFragment!!.showPinError()
    }

    private fun showPinBoard() {
        Logs.logger.log("showParentalPINBoard")
        this@ParentalControlActivity.parentalControlFragment!!.showPinValidation()
        // The error view is hidden each time the board is shown.
        errorView!!.setVisibility(View.GONE)
    }

}
