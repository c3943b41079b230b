/*
 * A base item that adds an external id; id, title and description are passed to BaseItemEntity.
 */
package com.quavolor.hayu.domain.model.dataentity

data class ListEntity(
    override val id: String,
    override val title: String,
    override val description: String,
    val externalId: String
) : BaseItemEntity(id, title, description)
