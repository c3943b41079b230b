/*
 * Turns a sign-in provider response into a flat list of LoginProviderModel entries. Regular
 * providers come first and social providers after, each in input order. Every entry takes its
 * display fields from the provider's first CTA. A missing response, list, CTA or nested item never
 * throws; it yields empty strings and the button type.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.LoginProviderModel
import com.quavolor.hayu.data.mw.apimodel.SignInProviders
import com.quavolor.hayu.domain.model.CtaType

class LoginProviderMapper {

    /**
     * Only the exact string "button" maps to BUTTON; any other value, including an empty string,
     * maps to TEXT.
     */
    private fun parseCtaType(type: String): CtaType =
        when (type) {
            "button" -> CtaType.BUTTON
            else -> CtaType.TEXT
        }

    /**
     * Returns an empty list when signInProviders is null or both of its provider lists are absent.
     */
    operator fun invoke(signInProviders: SignInProviders?): List<LoginProviderModel> {
        val list = ArrayList<LoginProviderModel>()
        signInProviders?.signinProviders?.forEach {
            // Each field reads the first CTA and then the first item of the nested list, e.g.
            // cta[0].link[0].url. If any step is null or empty, the field falls back to "", and
            // type falls back to "button".
            list.add(
                LoginProviderModel(
                    id = it.id,
                    hint = it.hint,
                    link = it.cta?.let { cta -> cta.firstOrNull() }?.link?.let { link -> link.firstOrNull() }?.url ?: "",
                    linkText = it.cta?.let { cta -> cta.firstOrNull() }?.link?.let { link -> link.firstOrNull() }?.title ?: "",
                    backgroundColor = it.cta?.let { cta -> cta.firstOrNull() }?.backgroundColor?.let { colors -> colors.firstOrNull() }?.primary ?: "",
                    icon = it.cta?.let { cta -> cta.firstOrNull() }?.icon?.let { icons -> icons.firstOrNull() }?.default ?: "",
                    label = it.cta?.let { cta -> cta.firstOrNull() }?.label ?: "",
                    type = parseCtaType(it.cta?.let { cta -> cta.firstOrNull() }?.type?.let { types -> types.firstOrNull() }?.id ?: "button"),
                    textColor = it.cta?.let { cta -> cta.firstOrNull() }?.textColor?.let { colors -> colors.firstOrNull() }?.primary ?: ""
                )
            )
        }

        // Uses the same field mapping as above and appends after all regular providers.
        signInProviders?.socialSigninProviders?.forEach {
            list.add(
                LoginProviderModel(
                    id = it.id,
                    hint = it.hint,
                    link = it.cta?.let { cta -> cta.firstOrNull() }?.link?.let { link -> link.firstOrNull() }?.url ?: "",
                    linkText = it.cta?.let { cta -> cta.firstOrNull() }?.link?.let { link -> link.firstOrNull() }?.title ?: "",
                    backgroundColor = it.cta?.let { cta -> cta.firstOrNull() }?.backgroundColor?.let { colors -> colors.firstOrNull() }?.primary ?: "",
                    icon = it.cta?.let { cta -> cta.firstOrNull() }?.icon?.let { icons -> icons.firstOrNull() }?.default ?: "",
                    label = it.cta?.let { cta -> cta.firstOrNull() }?.label ?: "",
                    type = parseCtaType(it.cta?.let { cta -> cta.firstOrNull() }?.type?.let { types -> types.firstOrNull() }?.id ?: "button"),
                    textColor = it.cta?.let { cta -> cta.firstOrNull() }?.textColor?.let { colors -> colors.firstOrNull() }?.primary ?: ""
                )
            )
        }
        return list
    }
}
