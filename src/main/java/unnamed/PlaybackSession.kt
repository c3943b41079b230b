package unnamed

import com.quavolor.hayu.domain.DeviceType
import com.quavolor.hayu.player.common.model.BasePlayerDataModel

/**
 * What is being played, on which device, by which user, and from which position.
 */
class PlaybackSession(
    val playerDataModel: BasePlayerDataModel,
    val deviceType: DeviceType,
    val configurationsProvider: ConfigurationsProvider,
    val userId: String,
    val startPosition: Long
)
