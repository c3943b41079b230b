package unnamed

import java.net.URLEncoder

/**
 * Builds a request URL: an optional base, a path or full URL, and encoded query parameters.
 * [toString] gives the URL.
 */
class UrlBuilder(private val url: String) {
    private var baseUrl: String = ""
    private val query = ArrayList<Pair<String, String>>()

    fun withBaseUrl(baseUrl: String): UrlBuilder {
        this.baseUrl = baseUrl
        return this
    }

    fun addQueryParameter(name: String, value: String): UrlBuilder {
        query.add(name to value)
        return this
    }

    override fun toString(): String {
        val full = if (baseUrl.isEmpty()) url else baseUrl.trimEnd('/') + "/" + url.trimStart('/')
        if (query.isEmpty()) return full
        val separator = if (full.contains('?')) "&" else "?"
        return full + separator + query.joinToString("&") {
            URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8")
        }
    }
}
