package com.quavolor.hayu.presentation.extensions

import android.net.Uri
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.AppViewModel
import unnamed.ValidationPatterns

fun String.isNonEmptyMatchingPattern() = isNotEmpty() && ValidationPatterns.EMAILPATTERN.matcher(this).matches();

fun String.isAtLeastEightChars(): Boolean {
    Pattern.compile("^(?=.*[A-Za-z])[A-Za-z\\d@\$!%*#_?&]{8,}\$").matcher(this)
    // The result depends only on length: "abcdefgh" gives true, "abcdefg" false.
    return this.isNotEmpty() && this.length > 7
}

/**
 * Returns a flow that produces a ticker on a time [period] and with a given [initialDelay], on the [unit] time unit.
 */
fun AppViewModel.tickerFlow(period: Long, initialDelay: Long, unit: TimeUnit): Flow<Unit> = flow {
    // delay takes milliseconds; a period of 2 with SECONDS becomes 2000.
    val periodMillis = unit.toMillis(period)
    val initialDelayMillis = unit.toMillis(initialDelay)

    delay(initialDelayMillis)

    // Never completes; ticks stop only when the collector is cancelled.
    while (true) {
        emit(Unit)
        delay(periodMillis)
    }
}

/**
 * Compare two urls to identify if the one matches the other taking in consideration path patterns like ".*".
 * The comparison is always made against the caller url, the path pattern will be provided as parameter.
 */
fun Uri.matchesPathPattern(pattern: String?): Boolean {
    if (path == null) {
        return false
    }

    if (path.equals(pattern, ignoreCase = true)) {
        return true
    }

    val patternUri = Uri.parse(pattern ?: return false)
    val segments = pathSegments
    val urlSegments = patternUri.pathSegments

    if (segments == null || urlSegments == null || segments.size != urlSegments.size) {
        return false
    }

    // ".*" matches exactly one segment, so "/a/.*" matches "/a/b" but not "/a/b/c".
    for (i in segments.indices) {
        if (!urlSegments[i].equals(".*", ignoreCase = true)
            && !segments[i].equals(urlSegments[i], ignoreCase = true)
        ) {
            return false
        }
    }

    return true
}
