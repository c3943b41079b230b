/*
 * Holds one module for a search query, which may be null.
 */
package com.quavolor.hayu.domain.model.dataentity

data class SearchQueryEntity(
    val moduleEntity: ModuleEntity?
)
