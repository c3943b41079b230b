/*
 * Wraps a flow of concurrency update results so that each result is converted to a Result2 and
 * handed to a ConcurrencyCollector before it is passed downstream unchanged. Failures become
 * ErrorModel values on the way in.
 */
package com.quavolor.hayu.player

import com.quavolor.hayu.data.mw.apimodel.ConcurrencySmilApiModel
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUpdateApiResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import unnamed.Result2

class ConcurrencyMapFlow(private val flow: Flow<Result<ConcurrencyUpdateApiResponse>>,
                         private val viewModel: HayuPlaybackViewModel,
                         private val smilModel:ConcurrencySmilApiModel,
                         private val params: MutableMap<String, String>
) : Flow<Result<ConcurrencyUpdateApiResponse>> {
    override suspend fun collect(collector: FlowCollector<Result<ConcurrencyUpdateApiResponse>>) {
        // One failure count for the whole collection, as ConcurrencyCollector expects.
        val retryCount = Ref.IntRef()
        // A new ConcurrencyCollector is built for each item, but every one shares retryCount. A
        // failure that is not already an ErrorModel is wrapped using only its message.
        flow.collect { result ->
            ConcurrencyCollector(viewModel, retryCount, params).emit(
                result.fold({ Result2.Success(it) }, { Result2.Error(it as? ErrorModel ?: ErrorModel(message = it.message)) })
            )
            collector.emit(result)
        }
    }
}
