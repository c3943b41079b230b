package com.quavolor.hayu.presentation.extensions

import android.net.Uri

/**
 * Whether the link's path matches the given pattern (a regular expression over the whole path,
 * e.g. "/show/.*"). For a link whose host is the first step of the path, as in "hayu://show/12",
 * the host counts as the path's first segment too.
 */
fun Uri.matches(pathPattern: String): Boolean {
    val regex = Regex(pathPattern)
    val path = this.path ?: ""
    if (regex.matches(path)) {
        return true
    }
    val host = this.host ?: return false
    return regex.matches("/$host$path")
}
