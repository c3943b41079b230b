/*
 * Wraps a single module, which may be null.
 */
package com.quavolor.hayu.domain.model.dataentity

data class ItemsEntity(
    val moduleEntity: ModuleEntity?
)
