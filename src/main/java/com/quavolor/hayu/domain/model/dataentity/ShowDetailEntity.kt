/*
 * Holds show detail data; seasons has no default and must be given, and modules defaults to an
 * empty list.
 */
package com.quavolor.hayu.domain.model.dataentity

data class ShowDetailEntity(
    val header: ShowHeaderEntity? = null,
    val seasons: List<SeasonInfoEntity>?,
    val episodes: ModuleEntity? = null,
    val featured: ModuleEntity? = null,
    val modules: List<ModuleEntity>? = emptyList()
)
