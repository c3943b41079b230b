/*
 * Wraps the search page's modules; the list itself may be null.
 */
package com.quavolor.hayu.domain.model.dataentity

data class SearchPageEntity(
    val moduleEntityList: List<ModuleEntity>?
)
