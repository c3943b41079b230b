package unnamed

import com.quavolor.hayu.presentation.uimodel.CarouselUiModel

/**
 * States of the My Shows screen: the rails with the profile header's name and avatar.
 */
sealed class MyShowsUiModel {
    object Loading : MyShowsUiModel()
    data class RailUiModel(
        val carouselUiModels: List<CarouselUiModel>?,
        val profileName: String,
        val avatar: String
    ) : MyShowsUiModel()
}
