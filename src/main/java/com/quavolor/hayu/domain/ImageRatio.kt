/*
 * Image aspect ratios stored as strings such as "16x9".
 */
package com.quavolor.hayu.domain

enum class ImageRatio(val ratio: String) {
    ONE_BY_ONE("1x1"),
    FOUR_BY_THREE("4x3"),
    SIXTEEN_BY_NINE("16x9"),
    UNKNOWN("");

    /**
     * Swaps x for a colon, so "4x3" prints as "4:3"; UNKNOWN prints "16:9".
     */
    override fun toString(): String {
        return when (this) {
            ONE_BY_ONE -> ONE_BY_ONE.ratio.replace("x", ":")
            FOUR_BY_THREE -> FOUR_BY_THREE.ratio.replace("x", ":")
            SIXTEEN_BY_NINE -> SIXTEEN_BY_NINE.ratio.replace("x", ":")
            else -> SIXTEEN_BY_NINE.ratio.replace("x", ":")
        }
    }

    companion object
}
