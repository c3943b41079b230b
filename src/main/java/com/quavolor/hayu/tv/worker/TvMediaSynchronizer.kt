/*
 * A WorkManager coroutine worker that publishes app content to the TV launcher, but only on
 * devices with the Leanback feature and when the Android TV recommendations flag is enabled in the
 * configuration. doWork records the user's state, and synchronize then runs three passes.
 * Bookmarks go to the Watch Next row, home-page carousels go to a "fresh" channel (or to
 * notifications before O when there is no channel), and recommendations go to a recommended
 * channel on O and later. Channel ids come from SharedPreferences, and keys from each pass are
 * compared with stored keys so that stale rows are deleted. Several passes are launched on
 * BackgroundScopes.scope, so the worker can return before they finish.
 */
package com.quavolor.hayu.tv.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.annotation.Keep
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.RecommendedResponse
import com.quavolor.hayu.data.network.NetworkManager
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.dataentity.EpisodeEntity
import com.quavolor.hayu.domain.model.dataentity.HomePageEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.presentation.uimodelmapper.EpisodeUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.usecase.FetchBookmarksUseCase
import com.quavolor.hayu.presentation.usecase.FetchHomeDataUseCase
import com.quavolor.hayu.presentation.usecase.FetchItemsDataUseCase
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.utils.HomeIntegration
import java.util.Date
import kotlin.math.min
import kotlinx.coroutines.launch
import unnamed.BackgroundScopes
import unnamed.ConfigurationsProvider
import unnamed.DispatcherProvider
import unnamed.EpisodePlayerDataFactory
import unnamed.Logger2
import unnamed.ObserveUserUseCase
import unnamed.Result2
import unnamed.ShowEntityMapper
import unnamed.WatchNextManager

/**
 * Built by assisted injection: the worker factory supplies context and params, and every other
 * dependency is injected.
 */
@Suppress("functionname")
@Keep
class TvMediaSynchronizer @AssistedInject constructor(@Assisted private val context: Context,
                                                      @Assisted private val params: WorkerParameters,
                                                      private val observeUserUseCase: ObserveUserUseCase,
                                                      private val fetchHomeDataUseCase: FetchHomeDataUseCase,
                                                      private val fetchItemsDataUseCase: FetchItemsDataUseCase,
                                                      private val moduleEntityUiModelMapper: ModuleEntityUiModelMapper,
                                                      private val middlewareDataSource: MiddlewareDataSource,
                                                      private val showApiModelToEntityMapper: ShowEntityMapper,
                                                      private val configurationsProvider: ConfigurationsProvider,
                                                      private val networkManager: NetworkManager,
                                                      private val fetchBookmarksUseCase: FetchBookmarksUseCase,
                                                      private val episodeUiModelMapper: EpisodeUiModelMapper,
                                                      private val authenticationManager: AuthenticationManager,
                                                      private val application: Application
) : CoroutineWorker(context, params) {

    // Starts as LOGGED_OUT and is overwritten in doWork before synchronize runs, so a skipped
    // doWork leaves it logged out; syncRecommended reads it to bail early, and
    // processHomeDataEntries passes it to each added program.
    var userState = UserState.LOGGED_OUT

    // Gates all TV work on the Leanback system feature of the application context's package
    // manager.
    private fun hasLeanback(): Boolean {

        Logger2.logger.log("hasLeanback")
        val packageManager = applicationContext.packageManager
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    // Checks run in order: Leanback, then user state, then the config flag. Any Throwable is
    // caught, so this always reports success and WorkManager never retries a failed run.
    override suspend fun doWork(): Result {
        try {
            Logger2.logger.log("doWork()")
            if (hasLeanback()) {
                userState = observeUserUseCase.currentState()
                if (configurationsProvider.nativeAppRecommendations.androidTVEnabled) {
                    Logger2.logger.log("Sync enabled (user = ${userState})")

                    synchronize(context)
                }
            }
        } catch (e: Throwable) {
        }
        return Result.success()
    }

    // The !! relies on processHomeResponse having already rejected a null or empty module list.
    // Modules with a non-empty url are not mapped and become a default CarouselUiModel(), which
    // then survives the filter only if its default type is not UNKNOWN.
    suspend fun mapAndFilterHomeData(entity: HomePageEntity) = entity.moduleEntityList!!.map {
        if (it.url.isNotEmpty()) {
            CarouselUiModel()
        } else {
            moduleEntityUiModelMapper.map(it)
        }
    }.filter { it.carouselUiType != CarouselUiType.UNKNOWN }

    suspend fun processHomeCarouselEntriesLegacy(it: CarouselUiModel, index: Int, manager: NotificationManager) {
        // Only carousels at index 0–2 of type CP2_EPISODE_LARGE are used, each capped at five
        // items. For example, a seven-item carousel at index 1 yields items 0–4.
        if (index < 3 && it.carouselUiType == CarouselUiType.CP2_EPISODE_LARGE && it.dataUiModelList.isNotEmpty()) {
            val itemList = it.dataUiModelList.subList(0, min(5, it.dataUiModelList.size))
            for (item in itemList) {
                if (item is EpisodeDataUiModel) {
                    try {
                        // Each notification is posted in its own background coroutine, so this
                        // function returns before they are posted, and failures inside are
                        // dropped.
                        BackgroundScopes.scope.launch {
                            try {
                                HomeIntegration.addLegacyProgram(context, manager, item)

                            } catch (e2: Exception) {

                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    // Only the first CP2_EPISODE_LARGE carousel among the first three is synced. For types [A,
    // CP2, CP2], only index 1 is used, because processed stops the rest.
    suspend fun processHomeDataEntries(list: List<CarouselUiModel>, channelId: Long) {
        var processed = false
        for ((index, it) in list.withIndex()) {
            if (!processed) {
                if (index < 3 && it.carouselUiType == CarouselUiType.CP2_EPISODE_LARGE) {

                    // Add all to the same channel
                    BackgroundScopes.scope.launch(DispatcherProvider.io()) {
                        // Collects the keys that addProgram returns in this pass; the cleanup
                        // below deletes every stored key that is not in this list.
                        val addedItems = mutableListOf<String>()
                        // index2 counts positions after nulls are removed and is passed to
                        // addProgram as the item's position.
                        for ((index2, item) in it.dataUiModelList.filterNotNull().withIndex()) {
                            try {
                                if (item is EpisodeDataUiModel) {
                                    // add program
                                    val key = HomeIntegration.addProgram(context,
                                        channelId,
                                        item,
                                        userState,
                                        index2)
                                    // A null or empty key is not recorded, so a matching stored
                                    // entry would be treated as stale and deleted below.
                                    if (key != null && key.isNotEmpty()) {
                                        addedItems.add(key)
                                        Logger2.logger.log("Added episode rows: $key ")
                                    }
                                }
                            } catch (e2: Exception) {
                            }

                        }

                        // delete programs not added anymore
                        val prefName = "fftus"
                        val shP = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                        val editor = shP.edit()
                        for (key in shP.all.keys) {
                            if (!addedItems.contains(key)) {
                                // The stored long is passed to buildPreviewProgramUri, so it is
                                // used as a preview program id; this local channelId shadows the
                                // parameter.
                                val channelId = shP.getLong(key, -1)
                                val uri = TvContractCompat.buildPreviewProgramUri(channelId)
                                // A negative value (including the -1 default) skips the delete,
                                // and the key stays in the file.
                                if (channelId >= 0) {
                                    val deleted = context.contentResolver.delete(uri, null, null)
                                    Logger2.logger.log("Deleted episode rows: $uri [$deleted]")
                                    editor.remove(key)
                                }
                            }
                        }
                        // commit writes synchronously, which is acceptable here because the block
                        // runs on the IO dispatcher.
                        editor.commit()
                    }

                    // Set as soon as the coroutine is launched, not when it completes.
                    processed = true

                }
            }
        }
    }

    // Gets the NotificationManager once and hands it to every carousel.
    suspend fun processHomeDataEntriesLegacy(list: List<CarouselUiModel>) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for ((index, value) in list.withIndex()) {
            processHomeCarouselEntriesLegacy(value, index, manager)
        }
    }

    // Failed fetches are ignored. A channelId above -1 selects the channel path. Otherwise, only
    // before O are up to five carousels sent to notifications, so with -1 on O or later nothing is
    // published.
    suspend fun processHomeResponse(bg: Result2<HomePageEntity>, channelId: Long) {
        if (bg is Result2.Success) {
            val entity = bg.data
            if (entity.moduleEntityList.isNullOrEmpty()) {
                return
            }
            val list = mapAndFilterHomeData(entity)
            if (channelId > -1) {
                processHomeDataEntries(list, channelId)
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && list.isNotEmpty()) {
                    processHomeDataEntriesLegacy(list.subList(0, min(5, list.size)))
                }
            }
        }
    }

    // The cached id under "id" is reused. When it is missing, buildFreshChannel's return value is
    // used directly, and the home data is fetched either way.
    suspend fun syncFresh(context: Context) {
        val preferences =
            context.getSharedPreferences("FRESH_FROM_THE_US_CHANNEL", Context.MODE_PRIVATE)

        var channelId: Long = preferences.getLong("id", -1)
        if (channelId == -1L) {
            channelId = HomeIntegration.buildFreshChannel(context)
        }

        val bg: Result2<HomePageEntity> = fetchHomeDataUseCase.fetchHomeData()
        processHomeResponse(bg, channelId)
    }

    // prefName names the file of show keys used for cleanup; RECOMMENDED_CHANNEL holds the channel
    // id and last_sync.
    suspend fun syncRecommended(context: Context) {
        val prefName = "recs"
        val preferences = context.getSharedPreferences("RECOMMENDED_CHANNEL", Context.MODE_PRIVATE)

        var channelId: Long = preferences.getLong("id", -1)
        // The channel is built before the login and network checks, so it exists even when there
        // is nothing to fill it with.
        if (channelId == -1L) {
            channelId = HomeIntegration.buildRecommendedChannel(context)
        }

        if (userState == UserState.LOGGED_OUT || !networkManager.isConnected()) {
            return
        }

        // only update recommendations if the last sync is older than 6 hours
        val last = preferences.getLong("last_sync", 0)
        // With no stored value, last is 0, so the threshold is six hours after the epoch and the
        // check passes. After a sync at time T, runs before T + 21,600,000 ms return early.
        val lastSync = Date(last + 1000 * 60 * 60 * 6)

        if (Date().before(lastSync)) {
            return
        }

        val recs: Result2<RecommendedResponse> = middlewareDataSource.getRecommendations()
        if (recs is Result2.Success) {
            val data = recs.data
            val addedItems = mutableListOf<String>()

            data.items?.filterNotNull()?.forEachIndexed { index, item ->
                try {
                    val entity = showApiModelToEntityMapper.toShowEntity(item, ImageRatio.SIXTEEN_BY_NINE)

                    // add show
                    val key = HomeIntegration.addShow(context, channelId, entity, index)
                    if (key != null && key.isNotEmpty()) {
                        addedItems.add(key)
                        Logger2.logger.log("Added show: $key ")
                    }

                    // Written only after an item is processed without throwing, so if every item
                    // fails, the timestamp is unchanged and the next run tries again.
                    preferences.edit().putLong("last_sync", Date().time).apply()

                } catch (e: Exception) {

                }
            }

            // delete shows not added anymore
            val shP = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            val editor = shP.edit()
            for (key in shP.all.keys) {
                if (!addedItems.contains(key)) {
                    // Unlike the fresh-channel cleanup, there is no negative check here, so a
                    // missing value becomes -1 and is still used to build a URI and delete.
                    val channelId = shP.getLong(key, -1)
                    val uri = TvContractCompat.buildPreviewProgramUri(channelId)
                    val deleted = context.contentResolver.delete(uri, null, null)
                    Logger2.logger.log("Deleted show rows: $uri [$deleted]")
                    editor.remove(key)
                }
            }
            editor.commit()
        }
    }

    // Returns early until HayuTvApp reports that its startup task is done. Bookmarks are launched
    // in the background, while the fresh and recommended passes run in sequence in this call.
    suspend fun synchronize(context: Context) {
        if (application is HayuTvApp && !application.isStartupTaskDone()) {
            return;
        }
        Logger2.logger.log("synchronize()")

        // This catch only covers launching the coroutine; exceptions thrown inside it are not
        // caught here.
        try {
            BackgroundScopes.scope.launch(DispatcherProvider.io()) {
                authenticationManager.processUserAuthentication()
                Logger2.logger.log("Sync Play Next")
                val bg: Result2<ModuleEntity> = fetchBookmarksUseCase.fetchBookmarks()
                if (bg is Result2.Success) {
                    val entity = bg.data

                    Logger2.logger.log("Processing ${entity.title}...")
                    val inserted: MutableList<String> = mutableListOf()
                    if (entity.itemList.isNotEmpty()) {
                        // The list is capped at six before nulls are removed, so fewer than six
                        // entries may remain.
                        entity.itemList.subList(0, min(6, entity.itemList.size)).filterNotNull().forEach()
                        {
                            if (it is EpisodeEntity) {
                                val mapped = episodeUiModelMapper.map(it)
                                // The show id's last URI path segment is passed, or an empty
                                // string when it has none.
                                val item = EpisodePlayerDataFactory.create(mapped,
                                    Uri.parse(it.showId).lastPathSegment ?: "",
                                    it.showId,
                                    it.title,
                                    it.description,
                                    ""
                                )
                                inserted.add(item.showId)
                                // playPosition is scaled by 1000 as a Long before being passed.
                                WatchNextManager.syncEntry(context, item, it.playPosition * 1000L)
                            }
                        }
                    }
                    // Receives the show ids synced in this pass. An empty bookmark list gives an
                    // empty list here, while a failed fetch skips the purge entirely.
                    WatchNextManager.purgeUnlisted(context, inserted.toList())
                }
            }
        } catch (e: Exception) {

        }

        try {
            syncFresh(context)
        } catch (e: Exception) {

        }

        // The recommended channel is synced only on O and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        } else {
            syncRecommended(context)
        }
    }
}
