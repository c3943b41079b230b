package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.AddCategoriesRequest

/**
 * Adds one category to the user's "My Categories" list.
 */
class AddCategoriesUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(categoryId: String): Result2<Boolean> {
        return middlewareDataSource.addCategory(AddCategoriesRequest(listOf(categoryId)))
    }
}
