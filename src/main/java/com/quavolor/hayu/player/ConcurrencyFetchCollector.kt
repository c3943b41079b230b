/*
 * Turns each upstream value into one concurrency update request and passes its Result2 on to the
 * downstream emitter, ignoring the value itself. An exception from the request is logged and
 * replaced by an Error holding an empty ErrorModel, so downstream sees a failure result instead of
 * the exception.
 */
package com.quavolor.hayu.player

import com.quavolor.hayu.data.mw.apimodel.ConcurrencySmilApiModel
import com.quavolor.hayu.domain.model.error.ErrorModel

import unnamed.Logs
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.ValueEmitter

class ConcurrencyFetchCollector(private val downstream: ValueEmitter<Any?>, private val viewModel: HayuPlaybackViewModel, private val smilModel: ConcurrencySmilApiModel) :
    ValueEmitter<Any?> {
    override suspend fun emit(value: Any?) {
        val res =
            (try {
                Logs.debug("fireConcurrencyCall()")
                // The URL comes from the SMIL model given at construction, but the params are read
                // from the view model on each call, so a replaced map is picked up.
                viewModel.concurrencyUseCase.sendUpdate(
                    smilModel.concurrencyServiceUrl,
                    viewModel.concurrencyParams
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Error(
                    ErrorModel()
                )
            }) as Result2<*>
        downstream.emit(res)
    }
}
