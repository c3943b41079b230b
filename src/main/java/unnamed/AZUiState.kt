/*
 * The screen holds exactly one of these: loading, the loaded carousels, or an error model.
 */
package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel

/**
 * States of the A-Z screen.
 */
sealed class AZUiState {
    object Loading : AZUiState()
    data class Loaded(val carousels: List<CarouselUiModel>) : AZUiState()
    data class Error(val error: ErrorModel) : AZUiState()
}
