package com.quavolor.hayu.data.appgrid

import android.content.Context
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import com.quavolor.hayu.domain.safeApiCall
import hu.accedo.commons.appgrid.model.ApplicationStatus
import unnamed.AppGridApi
import unnamed.AppgridErrorMapper
import unnamed.Result

class AppgridDataSource(
    private val appContext: Context,
    private val appGridService: AppGridApi,
    private val appgridErrorMapper: AppgridErrorMapper
) {

    private suspend fun <T> callWithErrorMapper(
        block: suspend () -> Result<T>
    ): Result<T> {
        return safeApiCall(block, appgridErrorMapper)
    }

    fun initialize() {
        appGridService.getAppService().initialize(appContext)
    }

    suspend fun getApplicationStatus(): Result<ApplicationStatus> {
        return callWithErrorMapper {
            val response = appGridService.getApplicationStatus(appContext)

            // Only ACTIVE succeeds. MAINTENANCE gets its own error status so callers can tell it
            // apart. UNKNOWN and any other status map to NOT_DEFINED.
            when (response.status) {
                ApplicationStatus.Status.ACTIVE -> Result.Success(response)
                ApplicationStatus.Status.MAINTENANCE -> Result.Error(ErrorModel(errorStatus = ErrorStatus.MAINTENANCE))
                ApplicationStatus.Status.UNKNOWN -> Result.Error(ErrorModel(errorStatus = ErrorStatus.NOT_DEFINED))
                else -> Result.Error(ErrorModel(errorStatus = ErrorStatus.NOT_DEFINED))
            }
        }
    }

    fun pauseAppgrid() {
        appGridService.getLifecycleService().pause()
    }

    fun resumeAppgrid() {
        appGridService.getLifecycleService().resume()
    }
}
