/*
 * The input counts as valid when characters remain after leading and trailing whitespace is
 * trimmed, so an empty or blank field fails.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.util.AttributeSet

class TextValidationTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseValidatorTextInputLayout(context, attrs, defStyleAttr) {

    override fun isValid(): Boolean {
        return editText?.text?.trim().toString().isNotEmpty()
    }
}
