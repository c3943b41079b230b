/*
 * Turns an endboard entity into one of three UI models, chosen by its type: a trailer card, a
 * recommended-episode card or a next-episode card. Missing show details fall back to empty strings
 * or empty values, so those show fields never reach the UI models as null. The two episode cases
 * need the entity's episode, and when it is absent the mapper returns null instead of a model. The
 * next-episode card takes its call-to-action text from the string resource provider, while the
 * recommended card uses the cta carried on the entity.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.EndboardEntity
import com.quavolor.hayu.domain.model.dataentity.EndboardType
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel
import com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel
import com.quavolor.hayu.presentation.uimodel.SuggestionEnboardUiModel
import com.quavolor.hayu.presentation.uimodel.TrailerEndboardUiModel
import unnamed.ResourceIds
import unnamed.StringResourceProvider

class EndboardUiModelMapper(private val stringResourceProvider: StringResourceProvider) {
    /**
     * Because the when is used as an expression, it must cover every EndboardType value, and only
     * the RECOMMENDED and EPISODE branches can yield null.
     */
    fun map(from: EndboardEntity): EndboardUiModel? = when (from.type) {
        EndboardType.TRAILER -> {
            // The trailer card needs no episode, and a null show gives an empty show title, ids
            // and description and empty category names.
            TrailerEndboardUiModel(
                from.subscribeTitle,
                from.subscribeDescription,
                from.subscribeCta,
                from.endboardItem.title ?: "",
                from.endboardItem.trailerExternalId,
                from.endboardItem.trailerMediaUrl,
                HayuImageUrl(from.endboardItem.trailerThumbnailUrl),
                from.endboardItem.show?.title ?: "",
                from.endboardItem.show?.externalId ?: "",
                from.endboardItem.show?.id ?: "",
                from.endboardItem.show?.description.orEmpty(),
                from.endboardItem.show?.categoryNames.orEmpty()
            )
        }

        EndboardType.RECOMMENDED -> {
            from.endboardItem.episode?.let {
                // The subtitle joins the label and the title with a colon, so label "S1 E2" and
                // title "Pilot" give "S1 E2: Pilot"; a nullable part that is null would appear as
                // the text "null". The show title is passed for two separate parameters.
                SuggestionEnboardUiModel(
                    it.id,
                    it.externalId,
                    from.endboardItem.show?.title ?: "",
                    "${it.label}: ${it.title}",
                    it.seasonNumber,
                    it.episodeNumber,
                    HayuImageUrl(it.image),
                    it.isAvailable,
                    it.isDownloadable,
                    it.label,
                    it.date,
                    it.videoUrl,
                    from.cta,
                    it.rating,
                    from.endboardItem.show?.title ?: "",
                    from.endboardItem.show?.id ?: "",
                    from.endboardItem.show?.externalId ?: "",
                    it.duration,
                    from.endboardItem.show?.categoryNames.orEmpty(),
                    from.endboardItem.show?.description.orEmpty()
                )
            } ?: null
        }
        EndboardType.EPISODE -> {
            from.endboardItem.episode?.let {
                // Unlike the recommended card, this one uses the episode's releaseDate instead of
                // date, and the localized next-episode string instead of the entity's cta.
                EpisodeEndboardUiModel(
                    it.id,
                    it.externalId,
                    it.title.orEmpty(),
                    it.description.orEmpty(),
                    it.seasonNumber,
                    it.episodeNumber,
                    HayuImageUrl(it.image),
                    it.isAvailable,
                    it.isDownloadable,
                    it.label,
                    it.releaseDate,
                    it.videoUrl,
                    stringResourceProvider.getString(ResourceIds.nextEpisode),
                    from.endboardItem.show?.title ?: "",
                    it.rating,
                    from.endboardItem.show?.id ?: "",
                    from.endboardItem.show?.externalId ?: "",
                    from.endboardItem.show?.description.orEmpty(),
                    it.duration,
                    from.endboardItem.show?.categoryNames.orEmpty()
                )
            } ?: null
        }
    }
}
