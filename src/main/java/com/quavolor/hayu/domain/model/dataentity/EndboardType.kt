/*
 * Maps endboard item-type codes to endboard kinds, which are looked up through fromString.
 */
package com.quavolor.hayu.domain.model.dataentity

enum class EndboardType(val itemType : String) {
    TRAILER("EB-1"),
    RECOMMENDED("EB-3"),
    EPISODE("EB-2");

    companion object {
        fun fromString(value: String): EndboardType? {
            for (type in values()) {
                // Matching ignores case, so "eb-2" yields EPISODE; an unknown code falls through
                // to null.
                if (type.itemType.equals(value, true)) {
                    return type
                }
            }
            return null
        }
    }
}
