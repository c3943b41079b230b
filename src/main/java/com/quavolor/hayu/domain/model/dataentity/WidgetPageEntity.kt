/*
 * Wraps a page's module list, which may be null instead of empty.
 */
package com.quavolor.hayu.domain.model.dataentity

data class WidgetPageEntity (
    val moduleEntityList: List<ModuleEntity>?
)
