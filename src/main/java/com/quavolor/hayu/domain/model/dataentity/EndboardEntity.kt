/*
 * Describes an endboard with its type, subscribe title, description and call-to-action text, a
 * separate call-to-action, and one item.
 */
package com.quavolor.hayu.domain.model.dataentity

data class EndboardEntity(
    val type: EndboardType,
    val subscribeTitle: String,
    val subscribeDescription: String,
    val subscribeCta: String,
    val cta: String,
    val endboardItem: EndboardItemEntity
)
