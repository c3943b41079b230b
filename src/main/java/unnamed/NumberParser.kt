package unnamed

/**
 * Attempts to parse a [Double] value in lenient manner.
 *
 * Takes the characters from the first digit to the last digit, with commas read as dots,
 * thus -1,5 becomes 1.5 etc. Returns 0.0 when nothing can be parsed.
 */
fun String.parseLenientDouble(): Double {
    val numAsStr = replace(",", ".")

    var start = -1
    var end = 0

    for (i in numAsStr.indices) {
        val c = numAsStr[i]
        if (c.isDigit()) {
            if (start == -1) start = i
            end = i
        }
    }

    // With no digit at all, the result is 0.0.
    if (start == -1) return 0.0

    // Anything before the first digit or after the last digit is dropped, including a sign. Other
    // characters in between stay, so "1.2.3" fails to parse and gives 0.0.
    return numAsStr.slice(start..end).toDoubleOrNull() ?: 0.0
}
