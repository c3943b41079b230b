/*
 * Holds the app's configuration groups in one serializable data class whose properties can all be
 * reassigned. Every property has a default, so an instance can be built with no arguments. When
 * decoding with kotlinx.serialization, any key missing from the input takes that default. The
 * login provider list starts empty.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.AccedoOneConfiguration
import com.quavolor.hayu.data.mw.apimodel.AnalyticsConfiguration
import com.quavolor.hayu.data.mw.apimodel.BookmarkConfiguration
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyConfiguration
import com.quavolor.hayu.data.mw.apimodel.DownloadConfiguration
import com.quavolor.hayu.data.mw.apimodel.GigyaConfiguration
import com.quavolor.hayu.data.mw.apimodel.LoginProviderModel
import com.quavolor.hayu.data.mw.apimodel.MpxConfiguration
import com.quavolor.hayu.data.mw.apimodel.PageConfiguration
import com.quavolor.hayu.data.mw.apimodel.PairingConfiguration
import com.quavolor.hayu.data.mw.apimodel.PlaybackConfiguration
import com.quavolor.hayu.data.mw.apimodel.RecommendationsConfiguration

import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates the serializer here. Properties that still equal their
 * defaults are left out when encoding, unless the format is set to encode defaults.
 */
@Serializable
data class ConfigurationsProvider(
    var versionName: String = "",
    var versionCode: Int = 0,
    var playback: PlaybackConfiguration = PlaybackConfiguration(
        BookmarkConfiguration(),
        ConcurrencyConfiguration()
    ),
    var accedoOne: AccedoOneConfiguration = AccedoOneConfiguration(),
    var gigya: GigyaConfiguration = GigyaConfiguration(),
    var page: PageConfiguration = PageConfiguration(),
    var download: DownloadConfiguration = DownloadConfiguration(),
    var analytics: AnalyticsConfiguration = AnalyticsConfiguration(),
    var mpx: MpxConfiguration = MpxConfiguration(),
    var nativeAppRecommendations: RecommendationsConfiguration = RecommendationsConfiguration(),
    var pairing: PairingConfiguration = PairingConfiguration(),
    var loginProviderModelList: List<LoginProviderModel> = listOf()
) {
    /**
     * An empty companion lets extension members be declared on ConfigurationsProvider.Companion.
     */
    companion object
}
