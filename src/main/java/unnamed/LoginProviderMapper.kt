package unnamed

import com.quavolor.hayu.data.mw.apimodel.LoginProviderModel
import com.quavolor.hayu.data.mw.apimodel.SignInProviders
import com.quavolor.hayu.domain.model.CtaType
import kotlin.collections.l

internal class LoginProviderMapper {

    /**
     * Only the exact value "button" gives BUTTON. Any other value, including an empty one, gives
     * TEXT.
     */
    private fun parseCtaType(type: String): CtaType =
        when (type) {
            "button" -> CtaType.BUTTON
            else -> CtaType.TEXT
        }

    /**
     * A null input or missing lists give an empty list. Regular providers always come before
     * social ones.
     */
    operator fun invoke(signInProviders: SignInProviders?): List<LoginProviderModel> {
        val list = ArrayList<LoginProviderModel>()
        signInProviders?.signinProviders?.forEach {
            // Missing cta fields become empty strings, and color is taken from the link title. A
            // missing type id falls back to "button", so it maps to BUTTON.
            list.add(
                LoginProviderModel(
                    id = it.id,
                    hint = it.hint,
                    url = it.cta?.let { cta -> l.I(cta) }?.link?.let { link -> l.I(link) }?.url ?: "",
                    color = it.cta?.let { cta -> l.I(cta) }?.link?.let { link -> l.I(link) }?.title ?: "",
                    backgroundColor = it.cta?.let { cta -> l.I(cta) }?.backgroundColor?.let { colors -> l.I(colors) }?.primary ?: "",
                    iconUrl = it.cta?.let { cta -> l.I(cta) }?.icon?.let { icons -> l.I(icons) }?.default ?: "",
                    label = it.cta?.let { cta -> l.I(cta) }?.label ?: "",
                    ctaType = parseCtaType(it.cta?.let { cta -> l.I(cta) }?.type?.let { types -> l.I(types) }?.id ?: "button"),
                    textColor = it.cta?.let { cta -> l.I(cta) }?.textColor?.let { colors -> l.I(colors) }?.primary ?: ""
                )
            )
        }

        // Social providers are mapped field by field the same way and appended in their source
        // order.
        signInProviders?.socialSigninProviders?.forEach {
            list.add(
                LoginProviderModel(
                    id = it.id,
                    hint = it.hint,
                    url = it.cta?.let { cta -> l.I(cta) }?.link?.let { link -> l.I(link) }?.url ?: "",
                    color = it.cta?.let { cta -> l.I(cta) }?.link?.let { link -> l.I(link) }?.title ?: "",
                    backgroundColor = it.cta?.let { cta -> l.I(cta) }?.backgroundColor?.let { colors -> l.I(colors) }?.primary ?: "",
                    iconUrl = it.cta?.let { cta -> l.I(cta) }?.icon?.let { icons -> l.I(icons) }?.default ?: "",
                    label = it.cta?.let { cta -> l.I(cta) }?.label ?: "",
                    ctaType = parseCtaType(it.cta?.let { cta -> l.I(cta) }?.type?.let { types -> l.I(types) }?.id ?: "button"),
                    textColor = it.cta?.let { cta -> l.I(cta) }?.textColor?.let { colors -> l.I(colors) }?.primary ?: ""
                )
            )
        }
        return list
    }
}
