/*
 * Describes a show, handing id, title and description to BaseItemEntity and keeping the remaining
 * fields here.
 */
package com.quavolor.hayu.domain.model.dataentity

/**
 * Every field has a default, so ShowEntity() builds an empty show whose seasons is -1.
 */
data class ShowEntity(
    override val id: String = "",
    override val title: String = "",
    override val description: String = "",
    val isFavourite:Boolean = false,
    val cta: String = "",
    val label: String = "",
    val seasons: Int = -1,
    val imageUrl: String = "",
    val externalId: String = "",
    val callToAction: CallToActionEntity = CallToActionEntity("", "", "", null),
    val categoryNames: String = ""
) : BaseItemEntity(id, title, description)
