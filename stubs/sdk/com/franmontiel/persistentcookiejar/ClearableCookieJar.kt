// Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.ClearableCookieJar (the library is
// not served by any registry): an OkHttp cookie jar that can be emptied.
package com.franmontiel.persistentcookiejar

import okhttp3.CookieJar

interface ClearableCookieJar : CookieJar {
    fun clear()
}
