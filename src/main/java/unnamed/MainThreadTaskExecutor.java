/*
 * Provides a TaskExecutor where main-thread work is posted to a Handler on the main looper and
 * background work goes through a SerialExecutor wrapping the supplied CPU executor. The
 * main-thread Executor handed out just forwards to postToMainThread, so both paths share the one
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.concurrent.Executor;

public class MainThreadTaskExecutor implements TaskExecutor {

    /**
     * Bound to the main looper, so its posts run on the main thread whichever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs background commands one at a time, in submission order, on the supplied executor's
     * threads.
     */
    private final SerialExecutor serialExecutor;

    /**
     * Adapts the Handler to the Executor interface; the same instance is returned on every call.
     */
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            postToMainThread(command);
        }
    };

    public MainThreadTaskExecutor(Executor cpuExecutor) {
        this.serialExecutor = new SerialExecutor(cpuExecutor);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }

    @Override
    public void executeOnBackgroundThread(Runnable command) {
        serialExecutor.execute(command);
    }

    @Override
    public SerialExecutor getBackgroundExecutor() { return serialExecutor; }

    /**
     * Posts are queued, so the runnable runs later even when called from the main thread.
     */
    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
