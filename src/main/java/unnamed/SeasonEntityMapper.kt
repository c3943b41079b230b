/*
 * Converts an item API model into a SeasonEntity, replacing each missing field with an empty
 * string or -1. It picks one image URL from the ratio-keyed images map, falling back to other
 * ratios in a fixed order.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ItemApiModel
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.CallToActionEntity
import com.quavolor.hayu.domain.model.dataentity.SeasonEntity

class SeasonEntityMapper {

    fun toSeasonEntity(
        from: ItemApiModel,
        imgRatio: ImageRatio
    ): SeasonEntity {
        // A null or empty images map gives an empty URL.
        val imageUrl: String = from.images?.let {
            when {
                it.isEmpty() -> ""
                it.containsKey(imgRatio.ratio) -> MapUtils.getValue(it, imgRatio.ratio)
                else ->
                    when (imgRatio) {
                        // The fallback order depends on the requested ratio. For example,
                        // SIXTEEN_BY_NINE tries FOUR_BY_THREE and then ONE_BY_ONE. So if a map
                        // holds only ONE_BY_ONE, asking for SIXTEEN_BY_NINE returns that URL.
                        ImageRatio.ONE_BY_ONE -> it[ImageRatio.FOUR_BY_THREE.ratio] ?: it[ImageRatio.SIXTEEN_BY_NINE.ratio]
                        ?: ""
                        ImageRatio.FOUR_BY_THREE -> it[ImageRatio.ONE_BY_ONE.ratio] ?: it[ImageRatio.SIXTEEN_BY_NINE.ratio]
                        ?: ""
                        ImageRatio.SIXTEEN_BY_NINE -> it[ImageRatio.FOUR_BY_THREE.ratio] ?: it[ImageRatio.ONE_BY_ONE.ratio] ?: ""
                        else -> ""
                    }
            }
        } ?: ""

        // An absent tvSeasonNumber becomes -1. A callToAction is always built, with empty strings
        // when the source is missing.
        return SeasonEntity(
            id = from.id ?: "",
            title = from.title ?: "",
            description = from.description ?: "",
            tvSeasonNumber = from.tvSeasonNumber ?: -1,
            showId = from.showId ?: "",
            imageUrl = imageUrl,
            callToAction = CallToActionEntity(
                image = from.callToAction?.image ?: "",
                label = from.callToAction?.label ?: "",
                url = from.callToAction?.url ?: ""
            )
        )
    }
}
