/*
 * Holds a header title and description plus an optional module list.
 */
package com.quavolor.hayu.domain.model.dataentity

data class MyShowsPageEntity(
    val headerTitle: String,
    val headerDescription: String,
    val moduleEntityList: List<ModuleEntity>?
)
