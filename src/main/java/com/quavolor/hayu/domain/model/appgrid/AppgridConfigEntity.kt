/*
 * Makes the app grid home layout the single field of the config.
 */
package com.quavolor.hayu.domain.model.appgrid

data class AppgridConfigEntity(
    val appgridHomeEntity: AppgridHomeEntity
)
