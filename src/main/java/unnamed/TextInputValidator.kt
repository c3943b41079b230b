/*
 * Decides whether an Android view holds sensitive text input. The public entry, isSensitiveView,
 * accepts only TextViews and tries a series of private checks in turn; these look at the input
 * type, the transformation method or the current text. Each check, and the entry itself, returns
 * false right away while CrashShield reports the caller shielded. Any Throwable is handed to
 * CrashShield.handleError and yields false, so no check ever throws to the caller.
 */
package unnamed

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.facebook.appevents.codeless.internal.ViewHierarchy

object TextInputValidator {

    // Luhn checksum over a 12 to 19 digit number, whitespace ignored
    private fun isCreditCard(view: TextView) : Boolean {
        if (CrashShield.isShielded(this)) return false
        try {
            val inputText = ViewHierarchy.getTextOfView(view)
            // All whitespace is stripped first, so grouped input such as "4111 1111 1111 1111" is
            // counted as 16 digits.
            val cardNo = inputText.replace(Regex("\\s"), "")
            val length = cardNo.length
            if (length < 12 || length > 19) return false
            var sum = 0
            var doubleDigit = false
            // Digits are walked from the rightmost one, doubling every second digit. For
            // 4111111111111111, eight undoubled 1s give 8, seven doubled 1s give 14 and the
            // doubled leading 4 gives 8, a total of 30, which passes.
            for (i in length - 1 downTo 0) {
                val ch = cardNo[i]
                // Any non-digit left after stripping whitespace rejects the input at once.
                if (!ch.isDigit()) return false
                var digit = ch.digitToInt()
                if (doubleDigit) {
                    digit *= 2
                    // A doubled digit above 9 is reduced to the sum of its digits; for example 7
                    // becomes 14, then 4 + 1 = 5.
                    if (digit > 9) digit = digit % 10 + 1
                }
                sum += digit
                doubleDigit = !doubleDigit
            }
            return sum % 10 == 0
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            return false
        }
    }

    private fun isEmail(view: TextView): Boolean {
        if (CrashShield.isShielded(this)) return false
        try {
            val inputType = view.inputType
            // Only an input type exactly equal to the email variation passes on type alone.
            // Anything else falls back to matching the view's text.
            return if (inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                true
            } else {
                val text = ViewHierarchy.getTextOfView(view)
                // Null or empty text is false; otherwise the whole text must match
                // Patterns.EMAIL_ADDRESS.
                !(text.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(text).matches())
            }
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            return false
        }
    }

    private fun isPassword(view: TextView): Boolean {
        if (CrashShield.isShielded(this)) return false
        try {
            val inputType = view.inputType
            return if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                true
            } else view.transformationMethod is PasswordTransformationMethod
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            return false
        }
    }

    private fun isDateTimeInput(view: TextView): Boolean {
        if (CrashShield.isShielded(this)) return false
        try {
            return view.inputType == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            return false
        }
    }

    private fun isPhoneInput(view: TextView): Boolean {
        if (CrashShield.isShielded(this)) return false
        try {
            return view.inputType == InputType.TYPE_CLASS_PHONE
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            return false
        }
    }

    private fun isNumberInput(view: TextView): Boolean {
        if (CrashShield.isShielded(this)) return false
        try {
            return view.inputType == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            return false
        }
    }

    @JvmStatic
    fun isSensitiveView(view: View?): Boolean {
        if (CrashShield.isShielded(TextInputValidator::class.java)) return false
        try {
            // A null view or a non-TextView is not sensitive. The checks short-circuit in this
            // order, so a password field never has its text read for the card or email tests.
            return if (view !is TextView) false else isPassword(view) || isCreditCard(view) || isDateTimeInput(
                view
            ) || isNumberInput(view) || isPhoneInput(view) || isEmail(view)
        } catch (e: Throwable) {
            CrashShield.handleError(e, TextInputValidator::class.java)
            return false
        }
    }
}
