/*
 * Moves a running WorkManager job into the foreground. setForegroundAsync returns a future at once
 * and does the work on the TaskExecutor's background thread. There it reads the job's state from
 * the WorkSpec table and refuses jobs that are unknown or finished. It then registers the
 * ForegroundInfo with the ForegroundProcessor and starts the system foreground service with an
 * intent built for that job. The future completes with null on success or cancellation, and with
 * the thrown error otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    final ForegroundProcessor foregroundProcessor;
    final WorkSpecDao workSpecDao;
    private final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(WorkDatabase workDatabase,
                                 ForegroundProcessor foregroundProcessor,
                                 TaskExecutor workTaskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = workTaskExecutor;
        // The DAO is taken from the database once, at construction, and reused for every state
        // lookup.
        this.workSpecDao = workDatabase.workSpecDao();
    }

    /**
     * foregroundInfo here is androidx.work.ForegroundInfo from the import, not the ForegroundInfo
     * class in this package.
     */
    @Override
    public ListenableFuture<Void> setForegroundAsync(
            final Context context,
            final UUID workSpecId,
            final ForegroundInfo foregroundInfo) {

        final SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A future cancelled before the task runs skips every side effect.
                    if (!future.isCancelled()) {
                        String workSpecIdAsString = workSpecId.toString();
                        WorkInfo.State state = workSpecDao.getState(workSpecIdAsString);
                        // A null state means no WorkSpec row has this id; finished covers
                        // succeeded, failed and cancelled. Either case becomes an exception
                        // delivered through the future, not thrown to the caller.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException(
                                    "Calls to setForegroundAsync() must complete before a " + "ListenableWorker" +
                                            " signals completion of work by returning an instance of " + "Result.");
                        }
                        // The processor is told first, then the service is started with an intent
                        // carrying the same id string and ForegroundInfo.
                        foregroundProcessor.startForeground(workSpecIdAsString, foregroundInfo);
                        Intent intent = SystemForegroundDispatcher.createStartForegroundIntent(context, workSpecIdAsString, foregroundInfo);
                        // startService can throw, for example when background service starts are
                        // restricted; the catch below passes that to the future.
                        context.startService(intent);
                    }
                    // Even if the future is cancelled, we should still inform the caller of
                    // potential state changes by setting the future.
                    future.set(null);
                } catch (Throwable throwable) {
                    // Catching Throwable means errors as well as exceptions complete the future,
                    // so the future is always completed once the task runs.
                    future.setException(throwable);
                }
            }
        });

        // Returned before the background task runs; callers must wait on it to learn whether the
        // job moved to the foreground.
        return future;
    }
}
