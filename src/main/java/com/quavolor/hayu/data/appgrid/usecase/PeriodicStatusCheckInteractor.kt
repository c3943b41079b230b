/*
 * Exposes the Appgrid application status as a suspending call, passing the data source's Result2
 * through without mapping it or handling errors.
 */
package com.quavolor.hayu.data.appgrid.usecase

import com.quavolor.hayu.data.appgrid.AppgridDataSource
import hu.accedo.commons.appgrid.model.ApplicationStatus
import unnamed.Result2

class PeriodicStatusCheckInteractor(private val appgridDataSource: AppgridDataSource) {

    suspend fun checkStatus(): Result2<ApplicationStatus> {
        return appgridDataSource.getApplicationStatus()
    }
}
