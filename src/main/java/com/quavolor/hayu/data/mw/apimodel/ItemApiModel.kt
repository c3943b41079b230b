/*
 * Describes one item record received as JSON and decoded with kotlinx.serialization. Each property
 * is bound to a JSON key of the same name, is nullable and has a default, so a record holding any
 * subset of these keys still decodes.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key takes the default shown: an empty string, -1 for numbers, false for flags, an
 * empty map for images, null for rating, and for callToAction an object built from three empty
 * strings and null. A key sent as JSON null gives null instead, so readers must treat both null
 * and the default as no value; for example, a missing seasons reads -1 but "seasons": null reads
 * null.
 */
@Serializable
data class ItemApiModel(
    @SerialName("id")
    val id: String? = "",

    @SerialName("title") val title: String? = "",

    @SerialName("description") val description: String? = "",

    @SerialName("cta") val cta: String? = "",

    @SerialName("image") val image: String? = "",

    @SerialName("images")
    val images: Map<String, String>? = emptyMap(),

    @SerialName("tvSeasonEpisodeNumber") val tvSeasonEpisodeNumber: Int? = -1,

    @SerialName("tvSeasonNumber") val tvSeasonNumber: Int? = -1,

    @SerialName("seasons") val seasons: Int? = -1,

    @SerialName("seasonId") val seasonId: String? = "",

    @SerialName("showId") val showId: String? = "",

    @SerialName("date") val date: String? = "",

    @SerialName("label") val label: String? = "",

    @SerialName("colour") val colour: String? = "",

    @SerialName("sortIndex") val sortIndex: Int? = -1,

    @SerialName("isAvailable") val isAvailable: Boolean? = false,

    @SerialName("isActive") val isActive: Boolean? = false,

    @SerialName("isTrailer") val isTrailer: Boolean? = false,

    @SerialName("mediaUrl") val mediaUrl: String? = "",

    @SerialName("mediaThumbnail") val mediaThumbnail: String? = "",

    @SerialName("externalId") val externalId: String? = "",

    @SerialName("episodeTitle") val episodeTitle: String? = "",

    @SerialName("episodeLabel") val episodeLabel: String? = "",

    @SerialName("showExternalId") val showExternalId: String? = "",

    @SerialName("isDownloadable") val isDownloadable: Boolean? = false,

    @SerialName("isFavourite") val isFavourite: Boolean? = false,

    @SerialName("positionRel") val positionRel: String? = "",

    @SerialName("positionAbs") val positionAbs: String? = "",

    @SerialName("duration") val duration: String? = "",

    @SerialName("pubDate") val pubDate: String? = "",

    @SerialName("rating") val rating: RatingApiModel? = null,

    @SerialName("callToAction") val callToAction: CallToActionApiModel? = CallToActionApiModel("", "", "", null),

    @SerialName("categoryDescription") val categoryDescription: String? = "",

)
