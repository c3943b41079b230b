/*
 * Events a show detail screen can receive: loaded details, the episode carousel of a selected
 * season, PIN checks, add or remove outcomes, emptiness or an error. Most variants carry the
 * current UserState next to the data they update.
 */
package unnamed

import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.ShowDetailDataUiModel

sealed class ShowDetailEvent {
    object Empty : ShowDetailEvent()
    data class Error(val errorModel: ErrorModel) : ShowDetailEvent()
    data class ShowDetails(
        val userState: UserState,
        val showDetailModel: ShowDetailDataUiModel
    ) : ShowDetailEvent()

    data class SeasonUpdated(
        val userState: UserState,
        val episodeListForSelectedSeason: CarouselUiModel
    ) : ShowDetailEvent()

    data class PinIsRequired(
        val isRequired: Boolean,
        val pin: String,
        val episode: EpisodeDataUiModel?,
        val userState: UserState
    ) : ShowDetailEvent()

    /**
     * SetPinRequired and SetResetPinRequired carry only a boolean flag, with no UserState.
     */
    data class SetPinRequired(val isNeedIt: Boolean) : ShowDetailEvent()

    data class SetResetPinRequired(val isNeedIt: Boolean) : ShowDetailEvent()

    /**
     * AddShow and RemoveShow report the result as a success flag and still carry the show model,
     * so a failed add or remove comes as data here, not as Error.
     */
    data class AddShow(
        val success: Boolean,
        val userState: UserState,
        val showDetailModel: ShowDetailDataUiModel
    ) : ShowDetailEvent()

    data class RemoveShow(
        val success: Boolean,
        val userState: UserState,
        val showDetailModel: ShowDetailDataUiModel
    ) : ShowDetailEvent()
}
