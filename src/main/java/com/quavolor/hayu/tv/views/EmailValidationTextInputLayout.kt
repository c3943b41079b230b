/*
 * Supplies the check for the base validator layout: the field is valid when its text passes
 * isNonEmptyMatchingPattern.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.util.AttributeSet
import com.quavolor.hayu.presentation.extensions.isNonEmptyMatchingPattern

class EmailValidationTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseValidatorTextInputLayout(context, attrs, defStyleAttr) {

    override fun isValid(): Boolean {
        // With no EditText, toString() on null gives the string "null".
        return editText?.text.toString().isNonEmptyMatchingPattern()
    }
}
