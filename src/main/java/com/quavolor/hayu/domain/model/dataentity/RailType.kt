/*
 * Names the kinds of rail, each paired with its string form.
 */
package com.quavolor.hayu.domain.model.dataentity

enum class RailType(val railType: String) {
    HERO("Hero"),
    BOOKMARKS("BOOKMARKS"),
    CATEGORIES("CATEGORIES"),
    LIST("list"),
    TOGGLE_LIST("toggleList"),
    SMALL("small"),
    LARGE("large"),
    BUTTON("button"),
    UNKNOWN("")
    ;
    companion object{
        fun fromString(value: String): RailType {
            // Matching ignores case, so "hero" gives HERO and "LIST" gives LIST; any value with no
            // match gives UNKNOWN.
            return values().firstOrNull { it.railType.equals(value, ignoreCase = true) } ?: RailType.UNKNOWN
        }
    }
}
