/*
 * Keeps Android TV's Watch Next row in step with playback, with one entry per show. The shared
 * state is a private SharedPreferences file, "watch_next", which maps a show id or an episode id
 * to the provider row id of its entry. Every path reads it to find which rows to update or delete.
 * syncEntry drops any row mapped by episode id, then either updates the show's mapped row or
 * inserts a new one and records its row id. replaceEpisode deletes an old episode's rows and can
 * insert the next one, and purgeUnlisted deletes mapped rows for keys outside a given list.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram as WatchNextEntry
import androidx.tvprovider.media.tv.WatchNextProgram.Builder as WatchNextBuilder
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import java.util.Date
import unnamed.Logger.Companion.logger

object WatchNextManager {

    /**
     * Builds a fresh entry and inserts it, returning the new row's URI, or null if the provider
     * returns none. A positive resume point marks the entry as continue-watching, and zero or less
     * marks it as next-up. videoDuration is multiplied by 1000, so 1500 becomes 1,500,000 ms. The
     * product is an Int, so it wraps for values above 2,147,483.
     */
    private fun insertEntry(context: Context, episode: EpisodePlayerDataModel, resumePointMillis: Long): Uri? {
        val builder = WatchNextBuilder()
        builder
                .setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
                .setWatchNextType(
                        if (resumePointMillis > 0) TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE else TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT
                )
                .setLastEngagementTimeUtcMillis(Date().time)
                .setTitle(episode.showTitle)
                .setEpisodeTitle(episode.episodeTitle)
                .setDescription(episode.playerDescription)
                .setEpisodeNumber(episode.episodeNumber)
                .setSeasonNumber(episode.seasonNumber)
                .setDurationMillis(episode.videoDuration.toInt() * 1000)
                .setLastPlaybackPositionMillis(resumePointMillis.toInt())
                .setPosterArtUri(Uri.parse(episode.videoThumbnail.url))
                .setIntentUri(Uri.parse("tvapp://tvapp.example/show/episode/${episode.currentEpisodeId}?entrytype=watchnext"))
                .setInternalProviderId(episode.currentEpisodeId)
                .setReleaseDate(episode.releaseDate)
                .setContentId(episode.showId)
        return context.contentResolver.insert(
                TvContractUris.Programs.CONTENT_URI,
                builder.build().toContentValues()
        )
    }

    private fun updateEntry(context: Context, uri: Uri, builder: WatchNextBuilder, episode: EpisodePlayerDataModel, resumePointMillis: Long): Int {
        val entry = builder.build()
        // Returns 0 without writing when the stored row already matches on these fields. Episode
        // and season numbers are compared as strings because the entry holds them as text, so 3
        // matches "3". Episode title, description, artwork and release date are not compared, so a
        // change in only those is never written.
        if (entry.contentId == episode.showId
                && entry.lastPlaybackPositionMillis == resumePointMillis.toInt()
                && entry.title == episode.showTitle
                && entry.episodeNumber == episode.episodeNumber.toString()
                && entry.seasonNumber == episode.seasonNumber.toString()
                && entry.durationMillis == episode.videoDuration.toInt() * 1000
                && entry.internalProviderId == episode.currentEpisodeId
        ) {
            return 0
        }
        // Stamps a new engagement time and rewrites the fields on a builder seeded from the stored
        // row. The row is then updated in place, and the provider's count of changed rows is
        // returned.
        builder.setLastEngagementTimeUtcMillis(Date().time)
                .setLastPlaybackPositionMillis(resumePointMillis.toInt())
                .setWatchNextType(
                        if (resumePointMillis > 0) TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE else TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT
                )
                .setTitle(episode.showTitle)
                .setEpisodeTitle(episode.episodeTitle)
                .setDescription(episode.playerDescription)
                .setEpisodeNumber(episode.episodeNumber)
                .setSeasonNumber(episode.seasonNumber)
                .setDurationMillis(episode.videoDuration.toInt() * 1000)
                .setLastPlaybackPositionMillis(resumePointMillis.toInt())
                .setPosterArtUri(Uri.parse(episode.videoThumbnail.url))
                .setIntentUri(Uri.parse("tvapp://tvapp.example/show/episode/${episode.currentEpisodeId}?entrytype=watchnext"))
                .setInternalProviderId(episode.currentEpisodeId)
                .setReleaseDate(episode.releaseDate)
                .setContentId(episode.showId)
        return context.contentResolver.update(uri, builder.build().toContentValues(), null, null)
    }

    /**
     * The lint suppression covers the commit() calls, which save key removals synchronously.
     */
    @SuppressLint("ApplySharedPref")
    fun syncEntry(context: Context, episode: EpisodePlayerDataModel, resumePointMillis: Long) {
        // Using shared prefs to capture mapping between showId and EntryId
        // since entries are tagged by showId and can be updated or inserted
        val prefs = context.getSharedPreferences("watch_next", Context.MODE_PRIVATE)
        // A row mapped under the episode id is deleted first, so afterwards this playback is
        // tracked only under the show id.
        if (prefs.contains(episode.currentEpisodeId)) {
            val contentUri = TvContractUris.buildProgramUri(prefs.getLong(episode.currentEpisodeId, -1L))
            val result = context.contentResolver.delete(
                    contentUri,
                    null,
                    null
            )
            logger.log("Deleted rows: $contentUri [$result]")
            prefs.edit().remove(episode.currentEpisodeId).commit()
        }
        if (prefs.contains(episode.showId)) {
            val contentUri = TvContractUris.buildProgramUri(prefs.getLong(episode.showId, -1L))
            try {
                // use closes the cursor even on failure, and moveToNext positions it on the first
                // row that fromCursor reads. An empty result writes nothing. Any exception from
                // the query or the update is printed and swallowed.
                context.contentResolver.query(contentUri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.count != 0) {
                        cursor.moveToNext()
                        val entry = WatchNextEntry.fromCursor(cursor)
                        cursor.close()
                        entry?.let {
                            val result = updateEntry(context, contentUri, WatchNextBuilder(it), episode, resumePointMillis)
                            logger.log("Updated rows: $contentUri [$result]")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val result: Uri? = insertEntry(context, episode, resumePointMillis)
                // The last path segment of the returned URI is the new row id. It is saved under
                // the show id so that the next sync updates this row instead of inserting another.
                // A non-numeric segment throws, is caught below, and leaves no mapping.
                result?.lastPathSegment?.toLong()?.let { showId ->
                    prefs.edit().putLong(episode.showId, showId).apply()
                }
                logger.log(result?.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks up the row of every stored key that is not in list. Only rows whose type is not
     * TYPE_TV_EPISODE are deleted and unmapped. Entries inserted by this object all carry that
     * type, so they stay, and so does a key whose row is already gone.
     */
    fun purgeUnlisted(context: Context, list: List<String>) {
        logger.log("Purge shows not in CW list")
        val prefs = context.getSharedPreferences("watch_next", Context.MODE_PRIVATE)
        val e = prefs.edit()
        prefs.all.keys.forEach { key ->
            if (!list.contains(key)) {
                val contentUri = TvContractUris.buildProgramUri(prefs.getLong(key, -1L))
                context.contentResolver.query(contentUri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.count != 0) {
                        cursor.moveToNext()
                        val entry = WatchNextEntry.fromCursor(cursor)
                        cursor.close()
                        entry.let {
                            logger.log("Found ${it.title} of type: ${it.type}")
                            if (it.type != TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE) {
                                val result = context.contentResolver.delete(
                                        contentUri,
                                        null,
                                        null
                                )
                                logger.log("Deleted rows: $contentUri [$result]")
                                e.remove(key)
                            }
                        }
                    }
                }
            }
        }
        // Removals are batched in one editor and applied here. An exception from a query or delete
        // above skips this line, so none of the removals are saved.
        e.apply()
    }

    /**
     * Deletes the rows mapped under the old episode id and the old show id, and commits each key
     * removal synchronously. If a next episode is given, it is inserted as a next-up entry with no
     * playback position.
     */
    @SuppressLint("ApplySharedPref")
    fun replaceEpisode(context: Context, oldEpisode: EpisodePlayerDataModel, nextEpisode: EpisodePlayerDataModel? = null) {
        val prefs = context.getSharedPreferences("watch_next", Context.MODE_PRIVATE)
        if (prefs.contains(oldEpisode.currentEpisodeId)) {
            val contentUri = TvContractUris.buildProgramUri(prefs.getLong(oldEpisode.currentEpisodeId, -1L))
            val result = context.contentResolver.delete(
                    contentUri,
                    null,
                    null
            )
            logger.log("Deleted rows: $contentUri [$result]")
            prefs.edit().remove(oldEpisode.currentEpisodeId).commit()
        }
        if (prefs.contains(oldEpisode.showId)) {
            val contentUri = TvContractUris.buildProgramUri(prefs.getLong(oldEpisode.showId, -1L))
            val result = context.contentResolver.delete(
                    contentUri,
                    null,
                    null
            )
            logger.log("Deleted rows: $contentUri [$result]")
            prefs.edit().remove(oldEpisode.showId).commit()
        }
        nextEpisode?.let { episode ->
            val builder = WatchNextBuilder()
            builder
                    .setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
                    .setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT)
                    .setLastEngagementTimeUtcMillis(Date().time)
                    .setTitle(episode.showTitle)
                    .setEpisodeTitle(episode.episodeTitle)
                    .setDescription(episode.playerDescription)
                    .setEpisodeNumber(episode.episodeNumber)
                    .setSeasonNumber(episode.seasonNumber)
                    .setDurationMillis(episode.videoDuration.toInt() * 1000)
                    .setPosterArtUri(Uri.parse(episode.videoThumbnail.url))
                    .setIntentUri(Uri.parse("tvapp://tvapp.example/show/episode/${episode.currentEpisodeId}?entrytype=watchnext"))
                    .setInternalProviderId(episode.currentEpisodeId)
                    .setReleaseDate(episode.releaseDate)
                    .setContentId(episode.showId)
            try {
                val result: Uri? = context.contentResolver.insert(
                        TvContractUris.Programs.CONTENT_URI,
                        builder.build().toContentValues()
                )
                // The new row id is stored under the next episode's show id. When that equals the
                // old show id, this restores the mapping removed above with the new row.
                result?.lastPathSegment?.toLong()?.let { showId ->
                    prefs.edit().putLong(episode.showId, showId).apply()
                }
                logger.log(result?.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the episode's entry again with no resume point, for when its progress is not known.
     */
    fun refreshEpisode(context: Context, episode: EpisodePlayerDataModel?) {
        // A null episode does nothing. A 0 resume point makes the entry next-up at position 0,
        // whether it is inserted or updated.
        episode?.let { syncEntry(context, it, 0L) }
    }
}
