/*
 * Describes one rail: its kind, item kind, image ratio, texts and items.
 */
package com.quavolor.hayu.domain.model.dataentity

import com.quavolor.hayu.domain.ImageRatio

data class ModuleEntity(
    val type: RailType,
    val itemType: ItemType,
    val imageRatio: ImageRatio,
    val title: String,
    val description: String,
    var isShowCover: Boolean,
    var itemList: List<BaseItemEntity>,
    val url: String,
    val contentPromoType: String,
    val profileType: String,
    val emptyTitle : String,
    val emptyDescription : String,
    val withIcon:Boolean,
    val limit: Int = 0,
)
