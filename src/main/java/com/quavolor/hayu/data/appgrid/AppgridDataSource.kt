/*
 * Wraps the AppGrid service: it starts the service, pauses and resumes its lifecycle, and fetches
 * the application status. The status call runs through safeApiCall together with
 * AppgridErrorMapper and returns a Result2.
 */
package com.quavolor.hayu.data.appgrid

import android.content.Context
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import com.quavolor.hayu.domain.safeApiCall
import hu.accedo.commons.appgrid.model.ApplicationStatus
import unnamed.AppGridApi
import unnamed.AppgridErrorMapper
import unnamed.Result2

class AppgridDataSource(
    private val appContext: Context,
    private val appGridService: AppGridApi,
    private val appgridErrorMapper: AppgridErrorMapper
) {

    private suspend fun <T> callWithErrorMapper(
        block: suspend () -> Result2<T>
    ): Result2<T> {
        return safeApiCall(block, appgridErrorMapper)
    }

    fun initialize() {
        appGridService.getAppService().initialize(appContext)
    }

    suspend fun getApplicationStatus(): Result2<ApplicationStatus> {
        return callWithErrorMapper {
            val response = appGridService.getApplicationStatus(appContext)

            // Only ACTIVE counts as success. MAINTENANCE keeps its own ErrorStatus so callers can
            // tell it apart, and UNKNOWN or any other status becomes NOT_DEFINED.
            when (response.status) {
                ApplicationStatus.Status.ACTIVE -> Result2.Success(response)
                ApplicationStatus.Status.MAINTENANCE -> Result2.Error(ErrorModel(errorStatus = ErrorStatus.MAINTENANCE))
                ApplicationStatus.Status.UNKNOWN -> Result2.Error(ErrorModel(errorStatus = ErrorStatus.NOT_DEFINED))
                else -> Result2.Error(ErrorModel(errorStatus = ErrorStatus.NOT_DEFINED))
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
