/*
 * Describes one subtitle track by its url, language and format strings.
 */
package com.quavolor.hayu.domain.model

data class Subtitle(
    val url: String,
    val language: String,
    val format: String
)
