package unnamed

/**
 * The player screen's answer to a parental PIN request: set a PIN up (playing) or enter it
 * (played).
 */
interface PlayTimeReportListener {
    fun onRequestReportPlaying()

    fun onRequestReportPlayed()
}
