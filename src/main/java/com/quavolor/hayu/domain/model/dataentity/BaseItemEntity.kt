/*
 * Open base class whose open id, title and description can be overridden by subclasses such as
 * CategoryEntity.
 */
package com.quavolor.hayu.domain.model.dataentity

open class BaseItemEntity(
    open val id: String,
    open val title: String,
    open val description: String
)
