/*
 * Reads the TV account from the middleware data source. On failure it builds a new ErrorModel with
 * a fixed title and keeps the source error's message as the second argument.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.AccountResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2

class FetchTVAccountUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend fun invokeGet(): Result2<AccountResponse?> {
        return when (val result = middlewareDataSource.getTVAccount()) {
            is Result2.Error -> Result2.Error(ErrorModel("Could not fetch account", result.error.message))
            else -> {
                Result2.Success((result as Result2.Success).data)
            }
        }
    }

}
