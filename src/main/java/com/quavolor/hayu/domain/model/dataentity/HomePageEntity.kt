/*
 * Holds a page's optional hero module and an optional list of modules.
 */
package com.quavolor.hayu.domain.model.dataentity

data class HomePageEntity(
    val heroEntity: ModuleEntity?,
    val moduleEntityList: List<ModuleEntity>?
)
