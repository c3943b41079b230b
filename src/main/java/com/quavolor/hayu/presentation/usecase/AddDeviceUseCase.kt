/*
 * Wraps three device-pairing calls on the middleware data source: unpairing, checking a pair code
 * and registering a device for one. Each method rewraps a success around the same data, and only
 * the pair-code check replaces the error.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.RemoveDeviceResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2

class AddDeviceUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend fun invokeDelete(deviceId: String): Result2<RemoveDeviceResponse> {
        // A failure from unpairing passes through with the data source's own error object.
        return when (val result = middlewareDataSource.unpairDevice(deviceId)) {
            is Result2.Success -> Result2.Success(result.data)
            is Result2.Error -> Result2.Error(result.error)
        }
    }

    suspend fun invokeGet(deviceId: String): Result2<AddDeviceResponse> {
        // On failure, builds a new ErrorModel from a fixed text and the failed call's message, so
        // callers see that text instead of the original error.
        return when (val result = middlewareDataSource.checkDevicePairCode(deviceId)) {
            is Result2.Success -> Result2.Success(result.data)
            is Result2.Error -> Result2.Error(ErrorModel("Could not fetch pairing PIN",result.error.message))
        }
    }

    /**
     * Sends both the id and the name, and a failure passes through unchanged.
     */
    suspend fun invokePost(deviceId: String,deviceName:String): Result2<AddDeviceResponse> {
        return when (val result = middlewareDataSource.registerDeviceForPairCode(deviceId,deviceName)) {
            is Result2.Success -> Result2.Success(result.data)
            is Result2.Error -> Result2.Error(result.error)
        }
    }
}
