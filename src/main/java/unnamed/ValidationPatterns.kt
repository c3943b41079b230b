package unnamed

import android.util.Patterns
import java.util.regex.Pattern

/**
 * Patterns the forms validate their input against.
 */
object ValidationPatterns {
    @JvmField
    val EMAILPATTERN: Pattern = Patterns.EMAIL_ADDRESS
}
