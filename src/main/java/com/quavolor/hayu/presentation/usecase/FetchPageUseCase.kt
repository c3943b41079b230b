/*
 * Fetches one page by id from the middleware data source and maps it into a page UI model for
 * presentation. Unlike several of the other use cases here, a failure passes the source's own
 * error through unchanged instead of replacing it.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.presentation.uimodel.PageDataUiModel
import com.quavolor.hayu.presentation.uimodelmapper.PageUiModelMapper
import unnamed.Result2

/**
 * Fetching Page Data from middleware
 */
class FetchPageUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val pageUiModelMapper: PageUiModelMapper
) {

    /**
     * [pageId] id of the page
     * @return Result2<PageDataUiModel> holds the data ui data class
     */
    suspend operator fun invoke(pageId: String): Result2<PageDataUiModel> {
        return when (val getPageSafeResult = middlewareDataSource.getPageSafe(pageId)) {
            is Result2.Success -> {
                // The inner when has only an else branch, so every successful payload goes to the
                // mapper.
                when (val pageData = getPageSafeResult.data) {

                    else -> {
                        Result2.Success(pageUiModelMapper.map(pageData))
                    }
                }
            }
            is Result2.Error ->  Result2.Error(getPageSafeResult.error)
        }
    }
}
