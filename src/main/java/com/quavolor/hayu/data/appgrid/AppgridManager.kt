/*
 * Drives AppGrid start-up and then polls the application status on a timer, reporting results
 * through a LiveData of Outcome and an optional completion listener. If start-up has already
 * finished, initialize only reschedules polling; otherwise it launches a status check and, on
 * success, runs the init interactor and schedules the timer. The job, the timer and the
 * initialized flag are shared across these paths. stop cancels the timer and the job, and the next
 * initialize replaces the cancelled job before launching anything. Coroutines run on the
 * provider's io dispatcher.
 */
package com.quavolor.hayu.data.appgrid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavolor.hayu.data.appgrid.usecase.AppgridInitInteractor
import com.quavolor.hayu.data.appgrid.usecase.PeriodicStatusCheckInteractor
import com.quavolor.hayu.data.network.NetworkManager
import com.quavolor.hayu.domain.model.error.ErrorStatus
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ConfigurationsProvider
import unnamed.CoroutinesDispatcherProvider
import unnamed.Outcome
import unnamed.Result2
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class AppgridManager(
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val appgridInitInteractor: AppgridInitInteractor,
    private val periodicStatusCheckInteractor: PeriodicStatusCheckInteractor,
    private val networkManager: NetworkManager,
    private val configurationsProvider: ConfigurationsProvider
) : CoroutineScope {

    interface OnInitCompletedListener {
        fun onInitCompleted(succeeded: Boolean)
    }

    private val dispatcher: CoroutineDispatcher = coroutinesDispatcherProvider.io()
    private var job: CompletableJob = Job(null)
    private val statusLiveData = MutableLiveData<Outcome>()
    private var statusTimer: Timer? = null
    private var initialized = false

    fun getStatusLiveData(): LiveData<Outcome> = statusLiveData

    fun resetInitialized() {
        initialized = false
    }

    fun stop() {
        cancelStatusChecks()
    }

    fun initialize(listener: OnInitCompletedListener? = null) {
        // A coroutine launched in a cancelled job is cancelled at once, so after stop a fresh job
        // is needed before any check can run.
        if (job.isCancelled)
            job = Job(null)
        if (initialized) {
            // The default delay of 0 makes the first periodic check run immediately.
            scheduleStatusTimer()
            listener?.onInitCompleted(true)
        }
        else {
            processInit(listener)
        }
    }

    fun notifyStatusReset() {
        statusLiveData.postValue(Outcome.Retry)
    }

    private fun cancelStatusChecks() {
        statusTimer?.cancel()
        job.cancel()
    }

    private fun processInit(listener: OnInitCompletedListener?) {
        launch(coroutineContext) {
            when (val result = periodicStatusCheckInteractor.checkStatus()) {
                is Result2.Success -> onStatusOK(listener)
                is Result2.Error -> handleError(result, listener, true)
            }
        }
    }

    private fun handleError(error: Result2.Error, listener: OnInitCompletedListener?, cancel: Boolean) {
        // When connected, a MAINTENANCE error posts Success and any other error posts nothing;
        // when offline, Idle is posted.
        if (networkManager.isConnected()) {
            if (error.error.errorStatus == ErrorStatus.MAINTENANCE)
                statusLiveData.postValue(Outcome.Success)
        }
        else
            statusLiveData.postValue(Outcome.Idle)

        // The init path passes true and stops all checks; the timer path passes false, so polling
        // continues after a failed periodic check.
        if (cancel)
            cancelStatusChecks()

        listener?.onInitCompleted(false)
    }

    private suspend fun onStatusOK(listener: OnInitCompletedListener?) {
        when (appgridInitInteractor.initialize()) {
            is Result2.Success -> {
                initialized = true
                // The delay and the period both equal the configured interval, so 30 seconds gives
                // 30000 ms and the first timed check comes one interval after this successful one.
                scheduleStatusTimer(TimeUnit.SECONDS.toMillis(configurationsProvider.accedoOne.status.interval))
                statusLiveData.postValue(Outcome.Loading)
                listener?.onInitCompleted(true)
            }
            is Result2.Error -> {
                cancelStatusChecks()
                if (networkManager.isConnected())
                    statusLiveData.postValue(Outcome.Success)
                else
                    statusLiveData.postValue(Outcome.Idle)
                listener?.onInitCompleted(false)
            }
        }
    }

    // Re-checks the application status at the configured interval while the network is available.
    private fun scheduleStatusTimer(delay: Long = 0) {
        // When status checks are disabled, no timer is created and statusTimer keeps its previous
        // value.
        if (configurationsProvider.accedoOne.status.enabled) {
            statusTimer = Timer("AppgridStatusChecker", false)
                .apply {
                    scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // Ticks while offline are skipped without posting anything.
                            if (networkManager.isConnected())
                                launch(coroutineContext) {
                                    val result = periodicStatusCheckInteractor.checkStatus()
                                    if (result is Result2.Error)
                                        handleError(result, null, false)
                                }
                        }
                    }, delay, TimeUnit.SECONDS.toMillis(configurationsProvider.accedoOne.status.interval))
                }
        }
    }

    /**
     * Read on every access, so each launch uses the job that initialize may have replaced.
     */
    override val coroutineContext: CoroutineContext
        get() = job + dispatcher
}
