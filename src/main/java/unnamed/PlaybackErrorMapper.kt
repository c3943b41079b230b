package unnamed

import android.util.Pair
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider

/**
 * The message the transport controls show for a player error, with the error's type as code.
 */
class PlaybackErrorMapper : ErrorMessageProvider<ExoPlaybackException> {

    override fun getErrorMessage(throwable: ExoPlaybackException): Pair<Int, String> {
        val message = when (throwable.type) {
            ExoPlaybackException.TYPE_SOURCE -> "The video could not be loaded"
            ExoPlaybackException.TYPE_RENDERER -> "The video cannot be played on this device"
            ExoPlaybackException.TYPE_REMOTE -> "The video could not be played remotely"
            else -> "The video stopped because of an error"
        }
        return Pair.create(throwable.type, message)
    }
}
