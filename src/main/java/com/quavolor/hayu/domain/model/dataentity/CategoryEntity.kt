/*
 * Category item that overrides the BaseItemEntity fields and adds a colour hash, its own
 * description text and a sort index.
 */
package com.quavolor.hayu.domain.model.dataentity

data class CategoryEntity(
    override val id: String,
    val colorHash: String,
    override val title: String,
    override val description: String,
    val categoryDescription: String,
    val sortIndex: Int
) : BaseItemEntity(id, title, description)
