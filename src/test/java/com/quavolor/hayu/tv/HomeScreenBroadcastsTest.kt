/*
 * Exercises the app's reactions to the TV home screen. The program initialisation broadcast
 * schedules the sync that fills preview channels, a repeated sync keeps a channel's program rows,
 * and the Watch Next broadcasts add and remove entries in the watch_next preferences. rows is the
 * shared reader: it queries a content URI and returns one column in cursor order. Values read
 * through two calls therefore line up by index, as long as nothing changes between the calls. Sync
 * work is found through the HayuTvSync tag.
 */
package com.quavolor.hayu.tv

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.quavolor.hayu.SubscribedTv
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.worker.TvMediaSynchronizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppLauncher

/**
 * The TV launcher's broadcasts reach the app's receivers and its sync fills the channels, on a device as the start launcher plays it (the
 * launcher's provider registered, the process named after the package, a leanback device online).
 */
@RunWith(AppLauncher.OsRunner::class)
class HomeScreenBroadcastsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * List(c.count) moves the cursor once per row before reading, so the first moveToNext lands on
     * row 0. A null query result fails through !!, and use closes the cursor.
     */
    private fun rows(uri: android.net.Uri, column: String): List<String?> =
        app.contentResolver.query(uri, null, null, null, null)!!.use { c -> List(c.count) { c.moveToNext(); c.getString(c.getColumnIndexOrThrow(column)) } }

    @Test
    fun installBroadcastPublishesHomeEpisodesOnTheChannel() {
        // Any sync the app scheduled at its start is taken back, so that only the broadcast's counts
        val work = WorkManager.getInstance(app)
        // The wait comes first so that the cancel below also covers work that startup enqueued.
        until("the app's start", 60) { (app as HayuTvApp).isStartupTaskDone() }
        // result.get() blocks until the cancellation is applied, so the ENQUEUED check below
        // cannot match the startup work.
        work.cancelAllWorkByTag("HayuTvSync").result.get()

        // setPackage makes the broadcast explicit to this app, so its own receiver gets it.
        app.sendBroadcast(Intent(TvContractCompat.ACTION_INITIALIZE_PROGRAMS).setPackage(app.packageName))
        until("the sync to be scheduled", 60) { work.getWorkInfosByTag("HayuTvSync").get().any { it.state == WorkInfo.State.ENQUEUED } }
        // The periodic sync's first period ends (WorkManager reads the wall clock): it starts the work as then
        WorkManagerImpl.getInstance(app).startWork(work.getWorkInfosByTag("HayuTvSync").get().first { it.state == WorkInfo.State.ENQUEUED }.id.toString())
        // At least 12 program rows are awaited, and the episode titles checked below must be among
        // them.
        until("the channel's programs", 60) { rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE).size >= 12 }

        // The channel's index in the display-name column picks its id out of the _ID column, which
        // relies on both queries returning rows in the same order. A missing channel gives -1, and
        // the lookup then throws.
        val channel = rows(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME).indexOf("Fresh from the U.S.")
        val channelId = rows(TvContract.Channels.CONTENT_URI, TvContract.Channels._ID)[channel]
        // Every program row must belong to that one channel.
        assertEquals(setOf(channelId), rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID).toSet())
        assertTrue(rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE).containsAll(listOf("Island Hopping", "All Aboard")))
    }

    @Test
    fun aSubscribersRecommendedChannelKeepsItsProgramsWhenTheSyncRunsAgain() {
        // Constructed only for its side effects; the instance is not kept.
        SubscribedTv()
        until("the app's start", 60) { (app as HayuTvApp).isStartupTaskDone() }
        val work = WorkManager.getInstance(app)
        work.cancelAllWorkByTag("HayuTvSync").result.get()
        // Each call runs one sync to completion and returns the ids of the Recommended channel's
        // programs. It pairs the channel-id column with the _ID column by index.
        fun runSync(): List<String?> {
            // The six hours since the last sync are over
            app.getSharedPreferences("RECOMMENDED_CHANNEL", Context.MODE_PRIVATE).edit().remove("last_sync").commit()
            val request = OneTimeWorkRequest.from(TvMediaSynchronizer::class.java)
            // A one-time request is enqueued directly instead of the periodic sync cancelled
            // above.
            work.enqueue(request)
            until("the sync", 60) { work.getWorkInfoById(request.id).get()!!.state.isFinished }
            val channels = rows(TvContract.Channels.CONTENT_URI, TvContract.Channels._ID)
            val channel = channels[rows(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME).indexOf("Recommended")]
            val programs = rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms._ID)
            return rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID).withIndex().filter { it.value == channel }.map { programs[it.index] }
        }
        val first = runSync()
        assertTrue("$first", first.size >= 2)
        // The same recommendations keep their rows
        assertEquals(first, runSync())
    }

    @Test
    fun watchNextBroadcastRecordsTheProgram() {
        // The TV launcher puts a preview program into Watch Next: its row, then the broadcast with its id
        val row = app.contentResolver.insert(TvContractCompat.WatchNextPrograms.CONTENT_URI,
            WatchNextProgram.Builder().setContentId("EPI0102").setTitle("Harbour Lights").build().toContentValues())!!
        // The id of the inserted Watch Next row is what the broadcast passes on. Only this id, not
        // the preview id, is checked against the recorded value.
        val programId = ContentUris.parseId(row)
        app.sendBroadcast(Intent(TvContractCompat.ACTION_PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT).setPackage(app.packageName)
            .putExtra(TvContractCompat.EXTRA_PREVIEW_PROGRAM_ID, 7L).putExtra(TvContractCompat.EXTRA_WATCH_NEXT_PROGRAM_ID, programId))

        val recorded = app.getSharedPreferences("watch_next", Context.MODE_PRIVATE)
        until("the program in Watch Next", 60) { recorded.contains("EPI0102") }
        // The receiver records the content id as the key and the Watch Next row id as the value;
        // -1 is only the default for a missing key.
        assertEquals(programId, recorded.getLong("EPI0102", -1))
    }

    @Test
    fun browsableDisabledBroadcastForgetsTheProgram() {
        val recorded = app.getSharedPreferences("watch_next", Context.MODE_PRIVATE)
        // Two entries are seeded so the check can show that only the one holding 42 is removed.
        recorded.edit().putLong("EPI0102", 42L).putLong("EPI0201", 43L).commit()
        app.sendBroadcast(Intent(TvContractCompat.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED).setPackage(app.packageName)
            .putExtra(TvContractCompat.EXTRA_WATCH_NEXT_PROGRAM_ID, 42L))

        until("the program out of Watch Next", 60) { !recorded.contains("EPI0102") }
        // The whole map is compared, so any extra or missing entry fails.
        assertEquals(mapOf("EPI0201" to 43L), recorded.all)
    }
}
