/*
 * Converts subscription provider API models into registration provider UI models; a null list
 * gives an empty list, and each missing CTA text field becomes an empty string.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.CtaType
import com.quavolor.hayu.data.mw.apimodel.SubscriptionProvidersApiModel
import com.quavolor.hayu.presentation.uimodel.data.RegistrationProviderUiModel

class SigninProviderUiModelMapper {

    /**
     * Only the exact string "button" gives BUTTON; any other value, including different casing,
     * gives TEXT.
     */
    private fun String.toCtaType(): CtaType {
        return if (this.equals("button")) {
            CtaType.BUTTON
        } else {
            CtaType.TEXT
        }
    }

    fun map(subscriptionProviders: List<SubscriptionProvidersApiModel>?):
            List<RegistrationProviderUiModel> {
        // A missing CTA type defaults to "button", so such providers map to BUTTON; colours take
        // the primary value of the first list entry.
        return subscriptionProviders?.map { providerApi ->
            RegistrationProviderUiModel(
                id = providerApi.id,
                hint = providerApi.hint,
                link = providerApi.cta?.link?.url ?: "",
                linkText = providerApi.cta?.link?.title ?: "",
                backgroundColor = providerApi.cta?.backgroundColor?.firstOrNull()?.primary ?: "",
                icon = providerApi.cta?.icon?.default ?: "",
                label = providerApi.cta?.label ?: "",
                type = (providerApi.cta?.type?.id ?: "button").toCtaType(),
                textColor = providerApi.cta?.textColor?.firstOrNull()?.primary ?: ""

            )
        } ?: emptyList()
    }

}
