package com.quavolor.hayu.tv.leanback

import androidx.leanback.widget.GuidanceStylist

/**
 * The app's guidance stylist for guided steps; screens override its layout.
 */
open class HayuGuidanceStylist : GuidanceStylist()
