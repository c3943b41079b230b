package unnamed

/**
 * Told when the transport glue plays or pauses.
 */
abstract class PlayPauseListener {
    abstract fun pause()

    abstract fun play()
}
