/*
 * Holds one hero page id and an ordered list of module page ids.
 */
package com.quavolor.hayu.domain.model.appgrid

data class AppgridHomeEntity(
    val heroPageId: String,
    val modulePageIds: List<String>
)
