/*
 * Closed set of carousel screen states: an initial state, received data with favorite and login
 * flags, an error, and the outcome of an add/remove attempt, which carries the carousel list and
 * favorite flag on both success and failure.
 */
package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel

sealed class CarouselState2 {
    object Initial : CarouselState2()
    data class DataReceived(
        val carouselData: List<CarouselUiModel>,
        val isFavorite: Boolean,
        val isLoggedIn: Boolean
    ) : CarouselState2()

    data class Error(val error: ErrorModel) : CarouselState2()
    data class AddRemoveComplete(
        val carouselData: List<CarouselUiModel>,
        val isFavorite: Boolean
    ) : CarouselState2()
    data class AddRemoveError(
        val carouselData: List<CarouselUiModel>,
        val isFavorite: Boolean
    ) : CarouselState2()
}
