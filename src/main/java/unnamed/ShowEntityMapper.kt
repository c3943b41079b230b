/*
 * Converts an API item into a ShowEntity and replaces each missing field with a default: empty
 * strings, false, or -1 for seasons. The image URL is chosen by the requested ratio, with
 * fallbacks to the other ratios.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ItemApiModel
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.CallToActionEntity
import com.quavolor.hayu.domain.model.dataentity.CallToActionType
import com.quavolor.hayu.domain.model.dataentity.ShowEntity

class ShowEntityMapper() {
    fun toShowEntity(from: ItemApiModel, imgRatio: ImageRatio): ShowEntity {
        val img: String = if (from.images.isNullOrEmpty()) {
            ""
        } else if (from.images.containsKey(imgRatio.ratio)) {
            from.images.getValue(imgRatio.ratio)
        } else {
            // When the requested ratio is missing, the other two ratios are tried in a fixed
            // order. Asking for SIXTEEN_BY_NINE when only ONE_BY_ONE and FOUR_BY_THREE exist
            // returns the FOUR_BY_THREE image. Any other ratio gives an empty string.
            when (imgRatio) {
                ImageRatio.ONE_BY_ONE ->
                    from.images[ImageRatio.FOUR_BY_THREE.ratio] ?: from.images[ImageRatio.SIXTEEN_BY_NINE.ratio] ?: ""

                ImageRatio.FOUR_BY_THREE ->
                    from.images[ImageRatio.ONE_BY_ONE.ratio] ?: from.images[ImageRatio.SIXTEEN_BY_NINE.ratio] ?: ""

                ImageRatio.SIXTEEN_BY_NINE ->
                    from.images[ImageRatio.FOUR_BY_THREE.ratio] ?: from.images[ImageRatio.ONE_BY_ONE.ratio] ?: ""

                else -> ""
            }
        }
        return ShowEntity(
            id = from.id ?: "",
            title = from.title ?: "",
            description = from.description ?: "",
            isFavourite = from.isFavourite ?: false,
            imageUrl = img,
            cta = from.cta ?: "",
            label = from.label ?: "",
            seasons = from.seasons ?: -1,
            externalId = from.externalId ?: "",
            callToAction =
            CallToActionEntity(
                image = from.callToAction?.image ?: "",
                label = from.callToAction?.label ?: "",
                url = from.callToAction?.url ?: "",
                CallToActionType(from.callToAction?.type?.id ?: "button")
            )
        )
    }
}
