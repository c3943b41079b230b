/*
 * Publishes episodes and shows to the Android TV home screen and schedules the background sync
 * that keeps them current. On API 26 and later it creates preview channels through
 * TvContractCompat and inserts or updates rows in the PreviewPrograms table. The provider row id
 * of each inserted program is stored in SharedPreferences under the episode or show id, so a later
 * call finds that row and updates it instead of inserting a second one. addLegacyProgram takes the
 * notification-based recommendation path instead and checks no API level. createWorkRequest and
 * fireOneShotSync enqueue TvMediaSynchronizer with WorkManager from one shared coroutine scope.
 */
package com.quavolor.hayu.tv.utils

import android.app.NotificationManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import androidx.recommendation.app.ContentRecommendation
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.dataentity.ShowEntity
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.tv.worker.TvMediaSynchronizer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BackgroundScopes
import unnamed.DispatcherProvider
import unnamed.Logger2

/**
 * All members live in the companion object, so callers use them without creating an instance.
 */
class HomeIntegration {

    companion object {

        /**
         * Shared by createWorkRequest and fireOneShotSync. Jobs launched here are not tied to any
         * caller's lifecycle.
         */
        private val scope: CoroutineScope = CoroutineScope(DispatcherProvider.default())

        /**
         * Builds a ContentRecommendation for the episode and posts it as a notification whose id
         * is episode.id.hashCode(). Posting the same episode again reuses that id, so it replaces
         * the earlier card instead of adding one. The whole body runs on the IO dispatcher because
         * the Glide get() below blocks until the image is decoded.
         */
        suspend fun addLegacyProgram(
            context: Context,
            manager: NotificationManager,
            episode: EpisodeDataUiModel
        ) {
            withContext(DispatcherProvider.io()) {
                val builder = ContentRecommendation.Builder().setBadgeIcon(R.drawable.hayulogo_80x80)
                builder.setIdTag("Video" + episode.id).setTitle(episode.title)
                    .setText(episode.description)
                    .setContentIntentData(1, previewIntent("show/episode/" + episode.id), 0, null)
                // These card dimensions set the size of the bitmap that Glide decodes for the
                // recommendation image.
                val cardWidth = context.getResources().getDimensionPixelSize(R.dimen.card_width)
                val cardHeight = context.getResources().getDimensionPixelSize(R.dimen.card_height)
                // If the image cannot be loaded, the exception is swallowed and the card is posted
                // without a content image. The background image URI is still set from the same
                // URL.
                try {
                    val bitmap = Glide.with(context).asBitmap()
                        .load(episode.imageUrl.url).submit(cardWidth, cardHeight).get()
                    builder.setContentImage(bitmap)
                } catch (ignored: java.lang.Exception) {
                }
                builder.setBackgroundImageUri(episode.imageUrl.url)
                manager.notify(
                    episode.id.hashCode(),
                    builder.build().getNotificationObject(context.applicationContext)
                )
            }
        }

        /**
         * Wraps an in-app path in a VIEW intent carrying the entrytype=preview query and the
         * cleanNavigation extra. For the path show/episode/42, the data URI ends in
         * /show/episode/42?entrytype=preview.
         */
        private fun previewIntent(path: String): Intent {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("tvapp://tvapp.example/" + path + "?entrytype=preview")
            intent.putExtra("cleanNavigation", true)
            return intent
        }

        /**
         * Builds an android.resource URI of the form package/type/entry. For a drawable, the type
         * segment is "drawable" and the entry is the resource name. ChannelLogoUtils reads the
         * channel logo from this URI.
         */
        private fun resourceUri(resources: Resources, resId: Int): Uri {
            return Uri.Builder().scheme("android.resource")
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build()
        }

        /**
         * Inserts the episode as a preview program, or updates its existing row. Returns
         * episode.id when the program was inserted, found unchanged or updated. Returns null below
         * API 26, for unavailable episodes, when the insert yields no numeric row id, or when the
         * stored row no longer matches anything. The "fftus" preferences map each episode id to
         * its provider row id.
         */
        suspend fun addProgram(
            context: Context,
            channelId: Long,
            episode: EpisodeDataUiModel,
            userState: UserState,
            weight: Int
        ): String? {
            if (Build.VERSION.SDK_INT < 26) {
                return null
            }
            // Unlike addShow, the logo write is awaited here before the program is built.
            withContext(DispatcherProvider.io()) {
                ChannelLogoUtils.storeChannelLogo(
                    context,
                    channelId,
                    resourceUri(context.getResources(), R.drawable.hayulogo_80x80)
                )
            }
            val sharedPreferences = context.getSharedPreferences("fftus", 0)
            TvContractCompat.requestChannelBrowsable(context, channelId)
            val dataBuilder = PreviewProgram.Builder()
            // Subscribers get availability 0 and everyone else gets 1. Duration and play position
            // are multiplied by 1000 to give milliseconds, so a videoDuration of 1500 becomes
            // 1,500,000.
            dataBuilder.setChannelId(channelId).setType(3).setTitle(episode.showTitle).setDescription(episode.description)
                .setEpisodeTitle(episode.title).setPosterArtAspectRatio(0).setPosterArtUri(Uri.parse(episode.imageUrl.url))
                .setIntentUri(Uri.parse("tvapp://tvapp.example/show/episode/" + episode.id + "?entrytype=preview"))
                .setSeasonNumber(episode.seasonNumber).setEpisodeNumber(episode.episodeNumber).setLive(false)
                .setContentId(episode.id)
                .setAvailability(if (userState == UserState.WITH_SUBSCRIPTION) 0 else 1)
                .setDurationMillis(episode.videoDuration.toInt() * 1000).setInternalProviderId(episode.id)
                .setLastPlaybackPositionMillis(episode.playPosition * 1000).setWeight(weight)
            // Unavailable episodes are neither inserted nor updated, and the call returns null.
            if (episode.isAvailable) {
                // With no stored row id, this episode has not been published yet, so a new row is
                // inserted.
                if (!sharedPreferences.contains(episode.id)) {
                    val program = dataBuilder.build()
                    val insert = context.getContentResolver().insert(
                        TvContractCompat.PreviewPrograms.CONTENT_URI,
                        program.toContentValues()
                    )
                    Logger2.debug("Insert new episode: " + episode.id + ": " + insert)
                    // The row id is the last path segment of the returned URI, so a URI ending in
                    // /57 gives 57. If the insert returns null or a non-numeric segment, nothing
                    // is stored and the next call tries the insert again.
                    val rowId = insert?.lastPathSegment?.toLongOrNull() ?: return null
                    // commit() writes synchronously, so the mapping is saved before the id is
                    // returned and a quick second call will not insert again.
                    sharedPreferences.edit()
                        .putLong(episode.id, rowId).commit()
                    return episode.id
                }
                val programUri = TvContractCompat.buildPreviewProgramUri(sharedPreferences.getLong(episode.id, -1))
                var programId: String? = null
                val query =
                    context.getContentResolver().query(programUri, null as Array<String>?, null, null, null)
                // use closes the cursor. If the stored row no longer exists, the cursor is empty,
                // programId stays null and the stale mapping stays in place.
                query.use {
                    if (query != null && query.getCount() != 0) {
                        query.moveToNext()
                        val existing = PreviewProgram.fromCursor(query)
                        query.close()
                        val updated = dataBuilder.build()
                        // The update is skipped only when the stored availability already matches
                        // the user state and weight, content id, title, episode and season
                        // numbers, duration and provider id all match. Episode and season numbers
                        // are compared as strings because that is what the PreviewProgram getters
                        // return. Description, poster and play position are not compared, so a
                        // change to only those does not trigger an update.
                        if ((if (existing.getAvailability() == 0 && userState == UserState.WITH_SUBSCRIPTION) {
                                true
                            } else {
                                existing.getAvailability() == 1 && userState != UserState.WITH_SUBSCRIPTION
                            }) && existing.getWeight() == weight && existing.getContentId() == episode.id && existing.getTitle() == episode.showTitle && existing.getEpisodeNumber() == episode.episodeNumber
                                .toString() && existing.getSeasonNumber() == episode.seasonNumber
                                .toString() && existing.getDurationMillis() == episode.videoDuration.toInt() * 1000 && existing.getInternalProviderId() == episode.id
                        ) {
                            Logger2.debug("Episode already exists and does not need an update")
                            programId = episode.id
                        } else {
                            Logger2.debug("Update an existing episode: $programUri")
                            // The update writes every column from the freshly built program, not
                            // just the fields that differ.
                            context.getContentResolver()
                                .update(programUri, updated.toContentValues(), null as String?, null as Array<String>?)
                            programId = episode.id
                        }
                    }
                }
                return programId
            }
            return null
        }

        /**
         * Follows the same insert-or-update flow as addProgram but for a whole show, using the
         * "recs" preferences for the id-to-row mapping. It does not suspend, and the logo write
         * runs in the background without being awaited.
         */
        fun addShow(
            context: Context,
            channelId: Long,
            item: ShowEntity,
            weight: Int
        ): String? {
            if (Build.VERSION.SDK_INT < 26) {
                return null
            }
            BackgroundScopes.launch(DispatcherProvider.io()) {
                ChannelLogoUtils.storeChannelLogo(
                    context,
                    channelId,
                    resourceUri(context.getResources(), R.drawable.hayulogo_80x80)
                )
            }
            TvContractCompat.requestChannelBrowsable(context, channelId)
            val sharedPreferences = context.getSharedPreferences("recs", 0)
            val dataBuilder = PreviewProgram.Builder()
            dataBuilder.setChannelId(channelId).setType(1).setTitle(item.title).setDescription(item.description)
                .setPosterArtUri(Uri.parse(item.imageUrl))
                .setIntentUri(Uri.parse("tvapp://tvapp.example/show/" + item.id + "?entrytype=preview"))
                .setLive(false).setInternalProviderId(item.id).setWeight(weight)
            // The first time a show id is seen, it is inserted and its row id is recorded. A
            // failed insert records nothing, so the next call retries.
            if (!sharedPreferences.contains(item.id)) {
                val program = dataBuilder.build()
                val insert = context.getContentResolver().insert(
                    TvContractCompat.PreviewPrograms.CONTENT_URI,
                    program.toContentValues()
                )
                Logger2.debug("Insert new show: " + item.id + ": " + insert)
                val rowId = insert?.lastPathSegment?.toLongOrNull() ?: return null
                sharedPreferences.edit().putLong(item.id, rowId)
                    .commit()
                return item.id
            }
            // The stored row id is turned into this program's provider URI, which is then queried
            // for the current values.
            val programUri = TvContractCompat.buildPreviewProgramUri(sharedPreferences.getLong(item.id, -1))
            val query =
                context.getContentResolver().query(programUri, null as Array<String>?, null, null, null)
            var programId: String? = null
            query.use {
                if (query != null && query.getCount() != 0) {
                    query.moveToNext()
                    val existing = PreviewProgram.fromCursor(query)
                    query.close()
                    val updated = dataBuilder.build()
                    // Only weight, content id, title and provider id decide whether the row is
                    // left as it is. Description and poster changes alone do not cause an update.
                    if (existing.getWeight() == weight && existing.getContentId() == item.id && existing.getTitle() == item.title && existing.getInternalProviderId() == item.id) {
                        Logger2.debug("Show already exists and does not need an update")
                        programId = item.id
                    } else {
                        Logger2.debug("Update an existing show: $programUri")
                        context.getContentResolver()
                            .update(programUri, updated.toContentValues(), null as String?, null as Array<String>?)
                        programId = item.id
                    }
                }
            }
            return programId
        }

        /**
         * Returns -1 below API 26 or when the channel insert fails. Otherwise it returns the
         * stored or newly created channel id.
         */
        fun buildFreshChannel(context: Context): Long {
            if (Build.VERSION.SDK_INT < 26) {
                return -1
            }
            Logger2.debug("Build FFTUS channel")
            val sharedPreferences = context.getSharedPreferences("FRESH_FROM_THE_US_CHANNEL", 0)
            // The channel is created only once per install. Later calls return the stored id,
            // and a failed insert is not stored, so a later call tries again.
            if (sharedPreferences.contains("id")) {
                return sharedPreferences.getLong("id", -1)
            }
            val dataBuilder = PreviewChannel.Builder()
            dataBuilder.setType("TYPE_PREVIEW").setDisplayName("Fresh from the U.S.")
                .setAppLinkColor(context.getColor(R.color.coral))
                .setAppLinkIntentUri(Uri.parse("tvapp://tvapp.example/home?entrytype=preview"))
            val insert = context.getContentResolver().insert(
                TvContractCompat.Channels.CONTENT_URI,
                dataBuilder.build().toContentValues()
            )
            // The channel id is the numeric id at the end of the URI returned by the insert.
            val channelId = if (insert == null) -1L else ContentUris.parseId(insert)
            if (channelId == -1L) {
                return channelId
            }
            // The id is committed before the logo and browsable requests, so a concurrent call
            // sees the channel as already created.
            val edit = sharedPreferences.edit()
            edit.putLong("id", channelId)
            edit.commit()
            Logger2.debug("FFTUS channel is $channelId")
            BackgroundScopes.launch(DispatcherProvider.io()) {
                ChannelLogoUtils.storeChannelLogo(
                    context,
                    channelId,
                    resourceUri(context.getResources(), R.drawable.hayulogo_80x80)
                )
            }
            // Asks the system to make the new channel visible on the home screen.
            TvContractCompat.requestChannelBrowsable(context, channelId)
            return channelId
        }

        /**
         * Inserts a new "Recommended" channel on every call without checking for an existing one.
         * It records the resulting id under "id" in the RECOMMENDED_CHANNEL preferences using
         * apply(), which writes asynchronously.
         */
        fun buildRecommendedChannel(context: Context): Long {
            if (Build.VERSION.SDK_INT < 26) {
                return -1
            }
            val dataBuilder = PreviewChannel.Builder()
            dataBuilder.setType("TYPE_PREVIEW").setDisplayName("Recommended").setAppLinkColor(context.getColor(R.color.coral))
                .setAppLinkIntentUri(Uri.parse("tvapp://tvapp.example/home?entrytype=preview"))
            val insert = context.getContentResolver().insert(
                TvContractCompat.Channels.CONTENT_URI,
                dataBuilder.build().toContentValues()
            )
            val channelId = if (insert == null) -1L else ContentUris.parseId(insert)
            val edit = context.getSharedPreferences("RECOMMENDED_CHANNEL", 0).edit()
            edit.putLong("id", channelId)
            edit.apply()
            BackgroundScopes.launch(DispatcherProvider.io()) {
                ChannelLogoUtils.storeChannelLogo(
                    context,
                    channelId,
                    resourceUri(context.getResources(), R.drawable.hayulogo_80x80)
                )
            }
            TvContractCompat.requestChannelBrowsable(context, channelId)
            return channelId
        }

        /**
         * Schedules the hourly TvMediaSynchronizer run, with a 5-minute flex window, a 10-second
         * initial delay and a connected network required. It does this only when no unfinished
         * work tagged HayuTvSync exists. The replace, duration and timeUnit arguments appear only
         * in the log line.
         */
        fun createWorkRequest(
            context: Context,
            replace: Boolean = false,
            duration: Long = 2,
            timeUnit: TimeUnit = TimeUnit.MINUTES
        ) {
            Logger2.debug("createWorkRequest() replace: $replace, duration: $duration, timeUnit: $timeUnit")
            // Below API 23, nothing is scheduled.
            if (Build.VERSION.SDK_INT >= 23) {
                scope.launch {
                    try {
                        // Only work that has not finished yet counts as scheduled
                        val list =
                            WorkManager.getInstance(context).getWorkInfosByTag("HayuTvSync").get()
                                .filter { !it.state.isFinished }
                        Logger2.debug("Check for existing work: " + list.size)
                        Logger2.debug(list.toString())
                        if (list.isEmpty()) {
                            Logger2.debug("Scheduling work with WorkManager")
                            val build = PeriodicWorkRequest.Builder(
                                TvMediaSynchronizer::class.java, 1, TimeUnit.HOURS,
                                5, TimeUnit.MINUTES
                            )
                                .addTag("HayuTvSync").setInitialDelay(10, TimeUnit.SECONDS)
                                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                                .build()
                            // The tag check above is the only guard against enqueuing a second
                            // copy of the periodic work.
                            WorkManager.getInstance(context).enqueue(build)
                            return@launch
                        }
                        Logger2.debug("We have existing work scheduled")
                    } catch (error: java.lang.Error) {
                        error.printStackTrace()
                    } catch (e2: java.lang.Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        }

        /**
         * Enqueues a single immediate TvMediaSynchronizer run with no tag and no network
         * constraint. Because it carries no tag, createWorkRequest's check never counts it.
         */
        fun fireOneShotSync(context: Context) {
            if (Build.VERSION.SDK_INT >= 23) {
                scope.launch {
                    try {
                        Logger2.debug("One shot work with WorkManager")
                        val build = OneTimeWorkRequest.Builder(TvMediaSynchronizer::class.java).build()
                        WorkManager.getInstance(context).enqueue(build)
                    } catch (error: java.lang.Error) {
                        error.printStackTrace()
                    } catch (e2: java.lang.Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        }
    }
}
