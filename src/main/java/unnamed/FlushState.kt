package unnamed

import com.facebook.appevents.FlushResult

/**
 * Class containing the state of a facebook event flush.
 */
internal class FlushState {
    /**
     * A new state starts at zero flushes with a SUCCESS result.
     */
    var flushCount: Int = 0

    /** The result */
    var result: FlushResult = FlushResult.SUCCESS
}
