/*
 * Declares an analytics contract of twelve getters, each returning a non-null parameter map,
 * followed by track members that each take a parameter map and send one numbered event. Rail
 * members take rail and asset details as separate arguments, trackError takes an ErrorModel, and
 * the two setters take a type string instead of a map.
 */
package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * The Adobe tracking contract that [AdobeAnalyticsTracker] implements: per-screen base params
 * (each getter gives the params of one screen) and one member per Adobe event.
 */
interface AdobeV2AnalyticsTracker {
    fun getHomeParams(): Map<String, Any>

    fun getSearchParams(): Map<String, Any>

    fun getPlayerParams(): Map<String, Any>

    fun getCategoriesParams(): Map<String, Any>

    fun getShowParams(): Map<String, Any>

    fun getChannelAZParams(): Map<String, Any>

    fun getMyAccountParams(): Map<String, Any>

    fun getRegisterParams(): Map<String, Any>

    fun getPairingParams(): Map<String, Any>

    fun getSubscribeParams(): Map<String, Any>

    fun getMyShowsParams(): Map<String, Any>

    fun getParentalPinParams(): Map<String, Any>

    /**
     * These two, unlike every other track member, accept null values in their parameter maps.
     */
    fun trackEvent1(params: Map<String, Any?>)

    fun trackEvent77(params: Map<String, Any?>)

    fun trackEvent67(params: Map<String, Any>)

    fun trackEvent66(params: Map<String, Any>)

    fun trackEvent4(params: Map<String, Any>)

    fun trackEvent70(params: Map<String, Any>)

    fun trackEvent71(params: Map<String, Any>)

    fun trackEvent5(params: Map<String, Any>)

    fun trackEvent16(params: Map<String, Any>)

    fun trackEvent17(params: Map<String, Any>)

    fun trackEvent2(params: Map<String, Any>)

    fun trackEvent9(params: Map<String, Any>)

    fun trackEvent88(params: Map<String, Any>)

    fun trackEvent13(params: Map<String, Any>)

    fun trackEvent86(params: Map<String, Any>)

    fun trackEvent32(params: Map<String, Any>)

    fun trackEvent31(params: Map<String, Any>)

    fun trackEvent10(params: Map<String, Any>)

    fun trackEvent7(params: Map<String, Any>)

    fun trackEvent89(params: Map<String, Any>)

    fun trackEvent92(params: Map<String, Any>)

    fun trackEvent90(params: Map<String, Any>)

    fun trackEvent8(params: Map<String, Any>)

    fun trackEvent11(params: Map<String, Any>)

    fun trackEvent87(params: Map<String, Any>)

    /**
     * Along with the base params, this takes the rail's title, position and id and the asset's
     * position, title and id. position and assetPosition are both Int, so passing them in the
     * wrong order compiles without error.
     */
    fun trackRailAssetEvent75(
        params: Map<String, Any>,
        railTitle: String,
        railPosition: Int,
        railId: String,
        assetPosition: Int,
        position: Int,
        railAssetTitle: String,
        railAssetId: String
    )

    fun trackEvent72(params: Map<String, Any>)

    /**
     * This one member also takes the signed-in state along with the params.
     */
    fun trackEvent84Or68(loggedIn: Boolean, params: Map<String, Any>)

    fun trackEvent91(params: Map<String, Any>)

    fun trackEvent76(params: Map<String, Any>)

    fun trackError(params: Map<String, Any>, error: ErrorModel)

    fun trackRailEvent27(
        params: Map<String, Any>,
        railTitle: String,
        position: Int,
        positionOnRowSeenOrNot: Int,
        railId: String
    )

    /**
     * These take a plain type string and send no parameter map.
     */
    fun setSourceType(type: String)

    fun setPendingType(type: String)
}
