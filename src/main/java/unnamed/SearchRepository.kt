/*
 * Passes the content id to the middleware data source's pin-to-play lookup and returns its
 * two-flag result unchanged.
 */
package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import unnamed.Result2

class SearchRepository(private val middlewareDataSource: MiddlewareDataSource) {


    suspend fun fetchSearchState(contentId: String): Result2<Pair<Boolean, Boolean>> {
        return middlewareDataSource.getPinToPlayContent(contentId)
    }

}
