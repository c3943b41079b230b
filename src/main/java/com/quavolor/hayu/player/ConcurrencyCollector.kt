/*
 * Handles each result of a concurrency lock update. A success marks the lock as needing release,
 * through concurrencyTerminationPending, and stores the renewed id, encrypted lock and sequence
 * token in the params map it shares with the view model. An error increments a counter shared with
 * the caller through an IntRef, and at four it releases the lock and the ad loader and publishes
 * an error state.
 */
package com.quavolor.hayu.player

import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUpdateApiResponse

import kotlin.jvm.internal.Ref

import unnamed.Logs
import unnamed.PlayerState.ErrorState
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success
import unnamed.ValueEmitter

class ConcurrencyCollector(private val viewModel: HayuPlaybackViewModel, private val retryCountNew: Ref.IntRef,
                           private val params: MutableMap<String, String>) : ValueEmitter<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if the emitted value is not a Result2.
        val concurrencyResponse = value as Result2<*>
        Logs.debug("concurrencyResponse() -> $concurrencyResponse")
        if (concurrencyResponse is Success) {
            viewModel.concurrencyTerminationPending = true
            val concurrencyData =
                (concurrencyResponse.data as ConcurrencyUpdateApiResponse).updateResponse
            if (concurrencyData != null) {
                // These values are what the next update of this lock, or its unlock, sends.
                // A null response keeps the previous values.
                params.put("_id", concurrencyData.id)
                params
                    .put("_encryptedLock", concurrencyData.encryptedLock)
                params
                    .put("_sequenceToken", concurrencyData.sequenceToken)
            }
        } else if (concurrencyResponse is Error) {
            // Give up after four failed concurrency updates
            if (++retryCountNew.element >= 4) {
                // The counter is not reset here, so each error after the fourth repeats this
                // teardown.
                viewModel.terminateConcurrency()
                viewModel.releaseAdLoaderPlayer()
                viewModel.endboardLiveData.update(
                    ErrorState(viewModel.playerErrorMapper.mapError(1001)))
            }
        }
    }
}
