package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel

/**
 * The Home screen's states: the hero rail arrives as Content, the carousels below it as Modules.
 */
sealed class UiState {
    object Loading : UiState()
    data class Content(val hero: ContentUiModel) : UiState()
    data class Modules(val carousels: List<CarouselUiModel>) : UiState()
    data class Error(val error: ErrorModel) : UiState()
}
