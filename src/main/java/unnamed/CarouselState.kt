/*
 * Closed set of carousel load outcomes: idle, empty, a first page whose list may hold null items,
 * a single result or suggestion model, or an error whose ErrorModel may be null.
 */
package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel

sealed class CarouselState {
    object Idle : CarouselState()
    object Empty : CarouselState()
    data class InitialPageReceived(val carouselData: List<CarouselUiModel?>) : CarouselState()
    data class ResultReceived(val carouselData: CarouselUiModel) : CarouselState()
    data class SuggestionReceived(val carouselData: CarouselUiModel) : CarouselState()
    data class Error(val error: ErrorModel?) : CarouselState()
}
