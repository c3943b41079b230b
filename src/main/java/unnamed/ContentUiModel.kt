package unnamed

import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodel.DataUiModel

/**
 * Home's hero rail: its items with the user state they were fetched for.
 */
data class ContentUiModel(
    val userState: UserState,
    val carouselUiType: CarouselUiType,
    val title: String,
    val description: String,
    val heroDataList: List<DataUiModel>
)
