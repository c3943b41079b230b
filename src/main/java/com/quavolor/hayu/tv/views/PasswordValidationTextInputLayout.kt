/*
 * A field counts as valid only when its text passes isAtLeastEightChars; a missing edit text or
 * missing text counts as invalid.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.util.AttributeSet
import com.quavolor.hayu.presentation.extensions.isAtLeastEightChars

class PasswordValidationTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseValidatorTextInputLayout(context, attrs, defStyleAttr) {

    override fun isValid(): Boolean {
        return editText?.text?.toString()?.isAtLeastEightChars() ?: false
    }
}
