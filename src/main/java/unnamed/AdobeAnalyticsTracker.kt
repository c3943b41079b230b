/*
 * Builds analytics payloads and sends them as Adobe Mobile Core actions. The page builders return
 * fixed lowercase maps that callers can pass into the trackEvent methods. Each trackEvent method
 * sends a fixed event name, either straight to sendEvent or first through sendEventWithContext,
 * which adds the source type and login state. sendEvent merges the caller's map with the
 * configuration's context data, session data and properties. It also records the last page name
 * and attaches a one-shot pending type. That state lets setSourceType and setPendingType affect
 * later events, and lets trackEvent76 reuse the page name of an earlier event.
 */
package unnamed

import com.adobe.marketing.mobile.MobileCore
import com.quavolor.hayu.analytics.adobe.AdobeDeviceInfo
import com.quavolor.hayu.domain.model.error.ErrorModel
import java.util.ConcurrentModificationException
import java.util.Locale

class AdobeAnalyticsTracker(private val analyticsGeneralConfiguration: AdobeDeviceInfo) : AdobeV2AnalyticsTracker {

    /**
     * Read once at construction and used as the pageName prefix; for example, a platform of
     * "Android" makes the Home pageName "android:home" after lowercasing.
     */
    private val pageNamePrefix = analyticsGeneralConfiguration.platform
    /**
     * Empty until some sent event's merged map contains pageName, so trackEvent76 called before
     * that sends an empty pageName.
     */
    private var lastPageName = ""
    /**
     * Starts empty and is never reset; once setSourceType accepts a value, every later context
     * event carries it as eVar93.
     */
    private var sourceType = ""
    /**
     * One-shot value: the next sendEvent sends it as eVar82 and then clears it.
     */
    private var pendingType: String? = null
    /**
     * The login state that the analytics initializer keeps in the context data as eVar18.
     */
    private val loggedIn: Boolean
        get() = analyticsGeneralConfiguration.contextData?.get("eVar18") == "logged in"

    /**
     * The lock makes reading and clearing pendingType, and updating lastPageName, happen as one
     * step per event, so two concurrent events cannot both carry the same pending type.
     */
    @Synchronized
    private fun sendEvent(type: String, data: Map<String, Any?>) {
        // A ConcurrentModificationException raised while copying or merging maps is swallowed, so
        // that event is dropped without notice, and lastPageName or pendingType may already have
        // changed.
        try {
            // Later putAll calls override earlier keys, so priority runs caller data, then context
            // data, then session data, then properties; a caller pageName of "x" with a properties
            // pageName of "y" sends and stores "y".
            val contextData = data.toMutableMap()
            if (analyticsGeneralConfiguration.contextData?.isNotEmpty() == true) {
                contextData.putAll(analyticsGeneralConfiguration.contextData ?: emptyMap())
            }

            if (analyticsGeneralConfiguration.sessionData?.isNotEmpty() == true) {
                contextData.putAll(analyticsGeneralConfiguration.sessionData ?: emptyMap())
            }

            contextData.putAll(analyticsGeneralConfiguration.properties)

            if (contextData.containsKey("pageName")) {
                // The value is cast to String, and it is read after all merges, so a pageName
                // supplied by the configuration wins over the caller's.
                lastPageName = contextData["pageName"] as String
            }

            pendingType?.let {
                contextData["eVar82"] = it
                pendingType = null
            }

            MobileCore.trackAction(type, params(contextData))
        } catch (e: ConcurrentModificationException) {
        }
    }

    /**
     * eVar93 and eVar92 are added before the merge in sendEvent, so the configuration's maps can
     * still overwrite them; a logged-in user sends "true".
     */
    private fun sendEventWithContext(type: String, data: Map<String, Any?>) {
        // This copy runs outside sendEvent's try block, so an exception raised here reaches the
        // caller.
        val contextData = data.toMutableMap()
        contextData["eVar93"] = sourceType
        contextData["eVar92"] = loggedIn.toString()
        this.sendEvent(type, contextData)
    }

    /**
     * Every value is lowercased with the root locale, so case does not depend on the device
     * language.
     */
    override fun getHomeParams(): Map<String, Any> = mapOf(
        "channel" to "Home".lowercase(Locale.ROOT),
        "pageType" to "Home".lowercase(Locale.ROOT),
        "s.prop7" to "Home".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:Home".lowercase(Locale.ROOT)
    )

    override fun getSearchParams(): Map<String, Any> = mapOf(
        "channel" to "Search".lowercase(Locale.ROOT),
        "pageType" to "Search".lowercase(Locale.ROOT),
        "s.prop7" to "Search".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:Search".lowercase(Locale.ROOT)
    )

    /**
     * No pageName here, so sending these params leaves lastPageName unchanged unless the
     * configuration supplies one; Categories and Show set only pageType.
     */
    override fun getPlayerParams(): Map<String, Any> = mapOf(
        "channel" to "Player".lowercase(Locale.ROOT),
        "pageType" to "Player".lowercase(Locale.ROOT),
        "s.prop7" to "Player".lowercase(Locale.ROOT)
    )

    override fun getCategoriesParams(): Map<String, Any> = mapOf(
        "pageType" to "Categories".lowercase(Locale.ROOT)
    )

    override fun getShowParams(): Map<String, Any> = mapOf(
        "pageType" to "Show".lowercase(Locale.ROOT)
    )

    override fun getChannelAZParams(): Map<String, Any> = mapOf(
        "channel" to "A-Z".lowercase(Locale.ROOT),
        "pageType" to "A-Z".lowercase(Locale.ROOT),
        "s.prop7" to "A-Z".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:A-Z".lowercase(Locale.ROOT)
    )

    override fun getMyAccountParams(): Map<String, Any> = mapOf(
        "channel" to "My Account".lowercase(Locale.ROOT),
        "pageType" to "My Account".lowercase(Locale.ROOT),
        "s.prop7" to "My Account".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:My Account".lowercase(Locale.ROOT)
    )

    override fun getRegisterParams(): Map<String, Any> = mapOf(
        "channel" to "Register".lowercase(Locale.ROOT),
        "pageType" to "Register".lowercase(Locale.ROOT),
        "s.prop7" to "Register".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:Register".lowercase(Locale.ROOT)
    )

    override fun getPairingParams(): Map<String, Any> = mapOf(
        "channel" to "Pairing".lowercase(Locale.ROOT),
        "pageType" to "Pairing".lowercase(Locale.ROOT),
        "s.prop7" to "Pairing".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:Pairing".lowercase(Locale.ROOT)
    )

    override fun getSubscribeParams(): Map<String, Any> = mapOf(
        "channel" to "Subscribe".lowercase(Locale.ROOT),
        "pageType" to "Subscribe".lowercase(Locale.ROOT),
        "s.prop7" to "Subscribe".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:Subscribe".lowercase(Locale.ROOT)
    )

    override fun getMyShowsParams(): Map<String, Any> = mapOf(
        "channel" to "My Shows".lowercase(Locale.ROOT),
        "pageType" to "My Shows".lowercase(Locale.ROOT),
        "s.prop7" to "My Shows".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:My Shows".lowercase(Locale.ROOT)
    )

    override fun getParentalPinParams(): Map<String, Any> = mapOf(
        "channel" to "Parental PIN".lowercase(Locale.ROOT),
        "pageType" to "Parental PIN".lowercase(Locale.ROOT),
        "s.prop7" to "Parental PIN".lowercase(Locale.ROOT),
        "pageName" to "$pageNamePrefix:Parental PIN".lowercase(Locale.ROOT)
    )

    /**
     * These events go straight to sendEvent, without the eVar93 and eVar92 context.
     */
    override fun trackEvent1(params: Map<String, Any?>) = sendEvent("event1", params)

    override fun trackEvent77(params: Map<String, Any?>) = sendEvent("event77", params)

    override fun trackEvent67(params: Map<String, Any>) = sendEvent("event67", params)

    override fun trackEvent66(params: Map<String, Any>) = sendEvent("event66", params)

    override fun trackEvent4(params: Map<String, Any>) = sendEvent("event4", params)

    override fun trackEvent70(params: Map<String, Any>) = sendEvent("event70", params)

    override fun trackEvent71(params: Map<String, Any>) = sendEvent("event71", params)

    override fun trackEvent5(params: Map<String, Any>) = sendEvent("event5", params)

    override fun trackEvent16(params: Map<String, Any>) = sendEvent("event16", params)

    override fun trackEvent17(params: Map<String, Any>) = sendEvent("event17", params)

    override fun trackEvent2(params: Map<String, Any>) = sendEvent("event2", params)

    /**
     * These events go through sendEventWithContext, so they carry the current source type and
     * login state.
     */
    override fun trackEvent9(params: Map<String, Any>) = sendEventWithContext("event9", params)

    override fun trackEvent88(params: Map<String, Any>) = sendEventWithContext("event88", params)

    override fun trackEvent13(params: Map<String, Any>) = sendEventWithContext("event13", params)

    override fun trackEvent86(params: Map<String, Any>) = sendEventWithContext("event86", params)

    override fun trackEvent32(params: Map<String, Any>) = sendEventWithContext("event32", params)

    override fun trackEvent31(params: Map<String, Any>) = sendEventWithContext("event31", params)

    override fun trackEvent10(params: Map<String, Any>) = sendEventWithContext("event10", params)

    override fun trackEvent7(params: Map<String, Any>) = sendEventWithContext("event7", params)

    override fun trackEvent89(params: Map<String, Any>) = sendEventWithContext("event89", params)

    override fun trackEvent92(params: Map<String, Any>) = sendEventWithContext("event92", params)

    override fun trackEvent90(params: Map<String, Any>) = sendEventWithContext("event90", params)

    override fun trackEvent8(params: Map<String, Any>) = sendEventWithContext("event8", params)

    override fun trackEvent11(params: Map<String, Any>) = sendEventWithContext("event11", params)

    override fun trackEvent87(params: Map<String, Any>) = sendEventWithContext("event87", params)

    override fun trackRailAssetEvent75(
        params: Map<String, Any>,
        railTitle: String,
        railPosition: Int,
        railId: String,
        assetPosition: Int,
        position: Int,
        railAssetTitle: String,
        railAssetId: String
    ) {
        // Each rail value is written both as an s.prop and as an eVar, after the copy, so it
        // overrides a caller key of the same name; railAssetId is written to s.prop72, s.prop31
        // and eVar70.
        val paramsCopy = params.toMutableMap()
        paramsCopy["s.prop54"] = railTitle
        paramsCopy["eVar63"] = railTitle
        paramsCopy["s.prop66"] = railPosition
        paramsCopy["eVar65"] = railPosition
        paramsCopy["s.prop55"] = assetPosition
        paramsCopy["eVar67"] = assetPosition
        paramsCopy["s.prop70"] = position
        paramsCopy["eVar68"] = position

        paramsCopy["s.prop71"] = railAssetTitle
        paramsCopy["eVar69"] = railAssetTitle
        paramsCopy["s.prop72"] = railAssetId
        paramsCopy["eVar70"] = railAssetId
        paramsCopy["s.prop31"] = railAssetId
        paramsCopy["eVar70"] = railAssetId
        // An empty railId leaves the rail id keys out entirely rather than sending them as empty
        // strings.
        if (railId.isNotEmpty()) {
            paramsCopy["s.prop65"] = railId
            paramsCopy["eVar64"] = railId
        }

        sendEvent("event75", paramsCopy)
    }

    override fun trackEvent72(params: Map<String, Any>) {
        // The try block also covers the params copy in sendEventWithContext, which sendEvent's own
        // handler does not reach.
        try {
            sendEventWithContext("event72", params)
        } catch (e: ConcurrentModificationException) {
        }
    }

    /**
     * The parameter shadows the loggedIn property, so the caller decides: true sends event84 and
     * false sends event68.
     */
    override fun trackEvent84Or68(loggedIn: Boolean, params: Map<String, Any>) =
        sendEvent(if (loggedIn) "event84" else "event68", params)

    override fun trackEvent91(params: Map<String, Any>) = sendEventWithContext("event91", params)

    override fun trackEvent76(params: Map<String, Any>) {
        // The + operator builds a new map in which lastPageName replaces any caller pageName;
        // sendEvent then stores the same value again unless the configuration overrides it.
        sendEvent("event76", params + ("pageName" to lastPageName))
    }

    override fun trackError(params: Map<String, Any>, error: ErrorModel) {
        try {
            // The log call is inside the try block; the status code goes out as s.prop57 under
            // event66, the same event name trackEvent66 uses.
            Logs.logger.log(error.toString())
            val eventParams = params.toMutableMap()
            eventParams["s.prop57"] = error.errorStatusCode
            sendEvent("event66", eventParams)
        } catch (e: ConcurrentModificationException) {
        }
    }

    override fun trackRailEvent27(
        params: Map<String, Any>,
        railTitle: String,
        position: Int,
        positionOnRowSeenOrNot: Int,
        railId: String
    ) {
        val paramsCopy = params.toMutableMap()
        // "s.prop70" maps to evar68
        paramsCopy["s.prop54"] = railTitle
        paramsCopy["eVar63"] = railTitle
        // The two position arguments fill different slots: positionOnRowSeenOrNot fills s.prop66
        // and eVar65, and position fills s.prop70 and eVar68.
        paramsCopy["s.prop66"] = positionOnRowSeenOrNot
        paramsCopy["eVar65"] = positionOnRowSeenOrNot
        paramsCopy["s.prop70"] = position
        paramsCopy["eVar68"] = position
        if (railId.isNotEmpty()) {
            paramsCopy["s.prop65"] = railId
            paramsCopy["eVar64"] = railId
        }
        sendEvent("event27", paramsCopy)
    }

    override fun setSourceType(type: String) {
        // Only these three values are accepted; any other value keeps the previous source type, so
        // "search" after "rail" still sends "rail".
        when (type) {
            "external", "rail", "endboard" -> this.sourceType = type
        }
    }

    override fun setPendingType(type: String) {
        // This overwrites any pending type not yet sent, so only the latest one reaches the next
        // event.
        this.pendingType = type
    }
}
