/*
 * Describes a season: id, title and description go to BaseItemEntity, and it adds season number,
 * show id, image and action.
 */
package com.quavolor.hayu.domain.model.dataentity

data class SeasonEntity (
    override val id: String,
    override val title: String,
    override val description: String,
    val tvSeasonNumber: Int,
    val showId: String,
    val imageUrl: String,
    val callToAction: CallToActionEntity
) : BaseItemEntity(id, title, description)
