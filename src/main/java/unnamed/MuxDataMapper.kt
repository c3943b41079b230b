/*
 * Builds the two Mux SDK objects from one MuxData. The player data comes only from the
 * configuration, and the video data comes from both the configuration and the player data model.
 */
package unnamed

import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.quavolor.hayu.data.mw.apimodel.MuxAnalyticsConfiguration
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.player.common.model.TrailerPlayerDataModel

/**
 * The Mux settings of the configuration and the item being played.
 */
class MuxData(val configuration: MuxAnalyticsConfiguration, val playerDataModel: BasePlayerDataModel)

/**
 * Turns [MuxData] into Mux's player data (null without an environment key) and video data.
 */
object MuxDataMapper {

    fun map(muxData: MuxData): Pair<CustomerPlayerData?, CustomerVideoData> {
        val configuration = muxData.configuration
        // An empty envKey gives no player data, so callers then get null in the first slot of the
        // pair.
        val playerData = if (configuration.envKey.isEmpty()) null else CustomerPlayerData().apply {
            environmentKey = configuration.envKey
            playerName = configuration.playerName
        }
        val model = muxData.playerDataModel
        val videoData = CustomerVideoData().apply {
            videoTitle = model.playerTitle
            videoSeries = model.showTitle
            videoCdn = configuration.videoCDN
            // Only episodes and trailers get a video id, and only episodes get a duration. Any
            // other model keeps just the title, series and CDN.
            when (model) {
                is EpisodePlayerDataModel -> {
                    videoId = model.currentEpisodeExternalId
                    // Scaled by 1000, so a videoDuration of 1800 becomes 1800000.
                    videoDuration = model.videoDuration * 1000
                }
                is TrailerPlayerDataModel -> videoId = model.externalId
            }
        }
        // The first element is the player data and the second is the video data.
        return Pair(playerData, videoData)
    }
}
