package unnamed

import java.net.URI

/**
 * The one setting that points the service hosts named in the code at another server: when the
 * system property `hayu.services.url` holds a base such as `http://127.0.0.1:8080` (the local
 * stand-in of stubs/server), a service URL keeps its path and query on that base; otherwise it
 * stays as it is.
 */
object ServiceHost {
    const val PROPERTY: String = "hayu.services.url"

    fun resolve(url: String): String {
        val base = System.getProperty(PROPERTY)?.trimEnd('/') ?: return url
        val uri = URI(url)
        return base + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
