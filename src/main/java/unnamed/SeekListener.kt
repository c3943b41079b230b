package unnamed

import androidx.leanback.widget.PlaybackSeekDataProvider

/**
 * The transport glue's seek data provider, used to learn when the user starts and ends seeking:
 * the seek UI asks for seek positions when seeking starts and resets the provider when it ends.
 * It offers no thumbnails, so seeking moves along the progress bar.
 */
abstract class SeekListener : PlaybackSeekDataProvider() {

    abstract fun onSeekStarted()

    abstract fun onSeekFinished()

    override fun getSeekPositions(): LongArray? {
        onSeekStarted()
        return super.getSeekPositions()
    }

    override fun reset() {
        super.reset()
        onSeekFinished()
    }
}
