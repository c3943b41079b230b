package unnamed

import com.quavolor.hayu.data.mw.apimodel.SeasonItemApiModel
import com.quavolor.hayu.domain.model.dataentity.SeasonInfoEntity

/**
 * Maps one entry of a show's season list (number, whether it is the active one, id).
 */
class SeasonInfoEntityMapper {

    fun map(from: SeasonItemApiModel): SeasonInfoEntity = SeasonInfoEntity(
        number = from.number,
        active = from.isActive,
        id = from.id
    )
}
