/*
 * Describes a season entry; every field is nullable with a default, so it needs no arguments.
 */
package com.quavolor.hayu.domain.model.dataentity

data class SeasonInfoEntity (
    val number: String? = "",
    val active: Boolean? = false,
    val id: String? = ""
)
