/*
 * Models the player as one of two states: a loaded media source with its URL and available
 * subtitles, or an error carrying an ErrorModel. Both subclasses keep their fields private behind
 * getters and define value equality by hand, so two states built from equal parts compare equal.
 */
package unnamed

import com.google.android.exoplayer2.source.MediaSource
import com.quavolor.hayu.data.mw.apimodel.SubtitleItem
import com.quavolor.hayu.domain.model.error.ErrorModel

sealed class PlayerState {
    class MediaSourceLoaded(private val mediaSource: MediaSource,
                            private val videoUrl: String,
                            private val availableSubs: List<SubtitleItem>) : PlayerState() {

        fun getAvailableSubs(): List<SubtitleItem> = availableSubs

        fun getMediaSource(): MediaSource = mediaSource

        fun getVideoUrl(): String = videoUrl

        /**
         * The label printed is "OnMediaSource", not the class name.
         */
        override fun toString(): String {
            return "OnMediaSource(mediaSource=$mediaSource, videoUrl=$videoUrl, " +
                    "availableSubs=$availableSubs)"
        }

        /**
         * Two instances are equal only when the media source, the URL and the subtitle list are
         * all equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaSourceLoaded) return false
            if (mediaSource != other.mediaSource) return false
            if (videoUrl != other.videoUrl) return false
            if (availableSubs != other.availableSubs) return false
            return true
        }

        override fun hashCode(): Int {
            // The fields are combined with the usual multiply-by-31 scheme over the same fields
            // equals compares, which keeps hashing consistent with equality.
            var result = mediaSource.hashCode()
            result = 31 * result + videoUrl.hashCode()
            result = 31 * result + availableSubs.hashCode()
            return result
        }
    }

    class ErrorState(private val errorModel: ErrorModel) : PlayerState() {

        fun getErrorModel(): ErrorModel = errorModel

        override fun toString(): String {
            // The label printed is "Error", not the class name.
            return "Error(errorModel=$errorModel)"
        }

        /**
         * Equality depends only on the wrapped ErrorModel, so it is only as strict as ErrorModel's
         * own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorState) return false
            if (errorModel != other.errorModel) return false
            return true
        }

        override fun hashCode(): Int {
            return errorModel.hashCode()
        }
    }
}
