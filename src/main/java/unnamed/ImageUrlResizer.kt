package unnamed

import android.net.Uri

/**
 * Asks the image service for a picture of the size it is shown at, by adding the width and height
 * in pixels to the image address.
 */
object ImageUrlResizer {
    fun getResizeUrl(url: String, width: Int, height: Int): String {
        if (url.isEmpty() || width <= 0 || height <= 0) {
            return url
        }
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .build()
            .toString()
    }
}
