package unnamed

import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat

/**
 * The launcher URIs of the app's Watch Next rows: WatchNextManager inserts, reads and deletes its
 * entries here.
 */
object TvContractUris {
    object Programs {
        val CONTENT_URI: Uri = TvContractCompat.WatchNextPrograms.CONTENT_URI
    }

    fun buildProgramUri(programId: Long): Uri = TvContractCompat.buildWatchNextProgramUri(programId)
}
