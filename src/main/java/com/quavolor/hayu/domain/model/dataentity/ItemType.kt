/*
 * Maps type strings to item types without regard to case, falling back to UNKNOWN.
 */
package com.quavolor.hayu.domain.model.dataentity

enum class ItemType(val itemType: String) {
    SHOW("show"),
    EPISODE("episode"),
    SEASON("season"),
    POPULAR("popular"),
    POPULARLISTITEM("popularListItem"),
    SUGGESTIONLISTITEM("suggestionListItem"),
    SUGGESTION("suggestion"),
    ALT("alternatives"),
    UNKNOWN("");

    companion object {
        fun fromString(value: String): ItemType {
            for (type in ItemType.values()) {
                // Cases are scanned in declaration order, and the first match wins, so "SHOW" and
                // "Show" both give SHOW.
                if (type.itemType.equals(value, ignoreCase = true)) {
                    return type
                }
            }
            // Any string that matches no listed value yields UNKNOWN.
            return UNKNOWN
        }
    }
}
