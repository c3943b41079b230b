/*
 * Keeps a private preferences file named watch_next in step with the Watch Next broadcasts defined
 * by TvContractCompat; the file maps each content id to its Watch Next program id. When a preview
 * program is added to Watch Next, an IO coroutine reads that Watch Next row, writes a rebuilt copy
 * back and stores the content id with the program id. When a program is no longer browsable, the
 * coroutine deletes the entry whose value is that id. Work runs on BackgroundScopes, so onReceive
 * returns without waiting for it.
 */
package com.quavolor.hayu.tv.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram as WatchNextEntry
import kotlinx.coroutines.launch
import unnamed.BackgroundScopes
import unnamed.DispatcherProvider
import unnamed.Logger2

class WatchNextReceiver : BroadcastReceiver() {
    @SuppressLint("RestrictedApi")
    override fun onReceive(context: Context, intent: Intent) {
        // Bundle.getLong returns 0 when the key is absent, so this is null only when the intent
        // carries no extras at all.
        val programId: Long? = intent.extras?.getLong(TvContractCompat.EXTRA_WATCH_NEXT_PROGRAM_ID)

        when (intent.action) {
            TvContractCompat.ACTION_PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT -> {
                val previewProgramId: Long? =
                    intent.extras?.getLong(TvContractCompat.EXTRA_PREVIEW_PROGRAM_ID)

                Logger2.v("Preview program added to watch next program: $previewProgramId watch-next: $programId")

                BackgroundScopes.launch(DispatcherProvider.io()) {
                    val sharedPreferences = context.getSharedPreferences("watch_next", Context.MODE_PRIVATE)

                    // The not-null assertion requires extras on the broadcast; without them the
                    // coroutine throws before any query is made.
                    val uri = TvContractCompat.buildWatchNextProgramUri(programId!!)
                    val watchNextEntryCursor = context.contentResolver.query(uri, null, null, null, null)

                    try {
                        // A null cursor, or one with no rows, ends the coroutine; the finally
                        // block still runs.
                        if (watchNextEntryCursor == null || watchNextEntryCursor.count == 0) {
                            return@launch
                        }
                        // Moves to the first row, which fromCursor then reads.
                        watchNextEntryCursor.moveToNext()
                        val watchNextEntry = WatchNextEntry.fromCursor(watchNextEntryCursor)

                        watchNextEntryCursor.close()

                        if (watchNextEntry != null) {
                            val newWatchNextEntry =
                                WatchNextEntry.Builder(watchNextEntry)
                                    .setLastPlaybackPositionMillis(watchNextEntry.lastPlaybackPositionMillis)
                                    .setTitle(watchNextEntry.title)
                                    .build()
                            context.contentResolver.update(uri, newWatchNextEntry.toContentValues(), null, null)

                            Logger2.v("$newWatchNextEntry")

                            // Keyed by contentId so the browsable-disabled branch can later find
                            // the entry by its program id value; apply writes asynchronously.
                            sharedPreferences
                                .edit()
                                .putLong(watchNextEntry.contentId, programId)
                                .apply()
                        }
                    } finally {
                        watchNextEntryCursor?.close()
                    }
                }
            }
            TvContractCompat.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED -> {
                Logger2.v("Program removed from watch next watch-next: $programId")

                BackgroundScopes.launch(DispatcherProvider.io()) {
                    val sharedPreferences = context.getSharedPreferences("watch_next", Context.MODE_PRIVATE)

                    val entryKey: String?
                    var key: String? = null
                    // Linear scan over every stored pair; if several content ids map to the same
                    // program id, only the last one found is removed. For example, {a=5, b=7} with
                    // program id 7 removes only b.
                    for ((entryKeyString, value) in sharedPreferences.all) {
                        if (value == programId)
                            key = entryKeyString
                    }
                    entryKey = key
                    entryKey?.let {
                        sharedPreferences.edit().remove(it).apply()
                    }
                }
            }
        }
    }
}
