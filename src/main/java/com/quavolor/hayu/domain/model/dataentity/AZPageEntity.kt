/*
 * Holds an A–Z page's modules, and the list itself is nullable, so callers must handle null as
 * well as empty.
 */
package com.quavolor.hayu.domain.model.dataentity

data class AZPageEntity(
    val dictionaryEntityList: List<ModuleEntity>?
)
