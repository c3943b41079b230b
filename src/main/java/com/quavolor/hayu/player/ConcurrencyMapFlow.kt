package com.quavolor.hayu.player

import com.quavolor.hayu.data.mw.apimodel.ConcurrencySmilApiModel
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUpdateApiResponse
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection of this flow collects the wrapped flow again through a new ConcurrencyCollector
 * that is given the downstream collector, view model and SMIL model.
 */
class ConcurrencyMapFlow(private val flow: Flow<Result<ConcurrencyUpdateApiResponse>>,
                         private val viewModel: HayuPlaybackViewModel,
                         private val smilModel:ConcurrencySmilApiModel
) : Flow<Result<ConcurrencyUpdateApiResponse>> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Result<ConcurrencyUpdateApiResponse>>) {
        flow.collect(ConcurrencyCollector(collector, viewModel,smilModel))
    }
}
