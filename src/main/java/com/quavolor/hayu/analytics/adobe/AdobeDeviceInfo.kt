/*
 * Builds a fixed set of device-describing analytics values once per instance, keyed by Adobe
 * s.prop and eVar names. The platform label, screen size and accessibility flag are each read
 * during construction and copied into the properties map. Because properties is built in the
 * constructor, the lazy screen size is resolved right away. Later changes to window size or
 * accessibility settings are not reflected in the map.
 */
package com.quavolor.hayu.analytics.adobe

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.Size
import android.view.Display
import android.view.WindowInsets
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import com.quavolor.hayu.domain.DeviceType

class AdobeDeviceInfo(
    context: Context,
    private val deviceId: String,
    private val version: String,
    private val deviceType: DeviceType,
) {

    /**
     * Checks run in order, so a Fire TV that also reports DeviceType.TV is labelled amazonfiretv.
     * An Amazon-made device without the Fire TV feature that is not a TV falls through to
     * kindlefire.
     */
    val platform: String = when {
        context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> "amazonfiretv"
        deviceType == DeviceType.TV -> "androidtv"
        Build.MANUFACTURER.equals("amazon", ignoreCase = true) -> "kindlefire"
        else -> "android"
    }

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Must stay declared above properties, because property initializers run top to bottom and the
     * map reads screenSize while it is built.
     */
    private val screenSizeProvider: Lazy<String> = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            // Navigation bar and cutout insets are subtracted even when hidden, so the result does
            // not depend on whether bars are showing. For example, bounds of 1080x2400 with a 63
            // px top cutout and a 126 px bottom bar give 1080x2211.
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val insetsWidth = insets.right + insets.left
            val insetsHeight = insets.top + insets.bottom
            val b = metrics.bounds
            Size(b.width() - insetsWidth, b.height() - insetsHeight).let {
                "${it.width}x${it.height}"
            }
        } else {
            @Suppress("DEPRECATION")
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
            val display = displayManager!!.getDisplay(Display.DEFAULT_DISPLAY)
            val point = Point()
            @Suppress("DEPRECATION")
            display.getSize(point)
            "${point.x}x${point.y}"
        }
    }

    private val screenSize
        get() = screenSizeProvider.value

    private var accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    private var touchExplorationEnabled = accessibilityManager?.isTouchExplorationEnabled ?: false

    var contextData: Map<String, Any>? = mapOf()

    var sessionData: Map<String, Any>? = mapOf()

    /**
     * Brand, screen size and the touch flag appear under one key each; every other value is stored
     * twice, under an s.prop key and an eVar key with the same content.
     */
    val properties: Map<String, Any> = mapOf(
        "s.prop1" to Build.BRAND.lowercase(),
        "s.prop2" to Build.MODEL.lowercase(),
        "eVar42" to Build.MODEL.lowercase(),
        "s.prop4" to "android".lowercase(),
        "eVar43" to "android".lowercase(),
        "s.prop3" to screenSize,
        "s.prop5" to Build.VERSION.RELEASE,
        "eVar44" to Build.VERSION.RELEASE,
        "s.prop10" to version,
        "eVar45" to version,
        "s.prop12" to "hayu",
        "eVar46" to "hayu",
        "s.prop26" to deviceId,
        "eVar58" to deviceId,
        "s.prop11" to platform.lowercase(),
        "eVar41" to platform.lowercase(),
        "eVar86" to touchExplorationEnabled.toString()
    )

}
