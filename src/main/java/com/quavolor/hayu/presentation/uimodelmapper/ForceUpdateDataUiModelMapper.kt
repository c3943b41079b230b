/*
 * Builds the forced-update prompt's screen model from an app-update response. The image size
 * depends on the device type given at construction, and every other field is copied across
 * unchanged.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.data.mw.apimodel.AppUpdateApiModel
import com.quavolor.hayu.domain.DeviceType
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.presentation.uimodel.CallToActionUiModel
import com.quavolor.hayu.presentation.uimodel.ForceUpdateDataUiModel

class ForceUpdateDataUiModelMapper(private val deviceType: DeviceType) {

    fun map(from: AppUpdateApiModel): ForceUpdateDataUiModel {

        // MOBILE takes the default image and every other device type takes the large one. A
        // missing image object or missing size gives an empty URL, not null.
        val imageUrl: String = if (deviceType == DeviceType.MOBILE) {

            from.image?.default ?: ""

        } else {

            from.image?.large ?: ""
        }

        return ForceUpdateDataUiModel(
            forceUpdate = from.forceUpdate,
            title = from.title,
            description = from.description,
            image = HayuImageUrl(imageUrl),
            callToAction = CallToActionUiModel(
                image = from.callToAction.image,
                label = from.callToAction.label,
                url = from.callToAction.url
            )
        )
    }
}
