package com.amazon.alexa.router.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.amazon.alexa.router.common.utils.LogTag;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A synchronous implementation of a client given a connection interface. Getting the service blocks
 * until the service connects, which may never happen if the service does not bind; prefer the
 * variant with a timeout.
 */
public class SyncClient<T extends IInterface> extends BaseClient<T> {

    private static final String TAG = LogTag.forClass(SyncClient.class);

    /**
     * Blocks access to the service until the connection has connected to a service or received a
     * null binding. Released once and never reset.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * See {@link BaseClient#BaseClient(Context, Intent, String, String, BinderConverter)}.
     *
     * @param binderConverterFunc is a function to convert the binder returned from the bound service
     *     into an interface to this service.
     */
    public SyncClient(
            final Context context,
            final Intent serviceIntent,
            final String permission,
            final String permissionHeldByService,
            final BinderConverter<T> binderConverterFunc) {
        // init must still be called, otherwise getService without a timeout does not return unless
        // interrupted.
        super(context, serviceIntent, permission, permissionHeldByService, binderConverterFunc);
    }

    /**
     * Overrides default implementation to return synchronous implementation of the service connection
     * interface.
     */
    @Override
    protected ServiceConnection createServiceConnection() {
        return new SynchronousServiceConnection();
    }

    /**
     * Blocks until the service connects or a null binding is received.
     *
     * @return Implemented interface to the service specified, or null if interrupted or not
     *     connected
     */
    @Override
    public T getService() {
        try {
            // The latch is never reset: once released, later calls return at once, with null after
            // a disconnect.
            latch.await();
            return getRealService();
        } catch (InterruptedException e) {
            Log.e(TAG, "Interrupted while waiting for service connection.", e);
            return null;
        }
    }

    /**
     * Blocks for at most timeoutDuration.
     *
     * @param timeoutDuration The time to wait for the service. Failure to connect will return null.
     * @param timeoutUnit Unit for timeoutDuration.
     * @throws IllegalStateException if the client was previously torn down
     * @return Implemented interface to the service specified
     */
    public T getService(final long timeoutDuration, final TimeUnit timeoutUnit) {

        try {
            // The await result is ignored, so a timeout simply returns the current service, null
            // if not yet connected.
            latch.await(timeoutDuration, timeoutUnit);
            return getRealService();
        } catch (InterruptedException e) {
            Log.e(TAG, "Interrupted while waiting for service connection.", e);
            return null;
        }
    }

    /**
     * A service connection which releases the latch when the service connects or a null binding
     * happens, and unbinds instead of rebinding when the binding dies or the service disconnects.
     */
    private class SynchronousServiceConnection extends BaseClientServiceConnection {

        /**
         * If the binding dies, unbind from the service instead of rebinding.
         */
        @Override
        public synchronized void onBindingDied(final ComponentName name) {
            // No rebind: the base behaviour is bypassed and the service stays null until a bind
            // runs again.
            unbindService();
        }

        /**
         * Should the service connection return null, unbind and release the threads waiting on the
         * latch; they will get a null service.
         */
        @Override
        public void onNullBinding(final ComponentName name) {

            // Unbind first so waiters released by the countdown see a null service rather than a
            // stale one.
            unbindService();
            latch.countDown();
        }

        /**
         * Once connected, we must count down the latch so threads waiting on the latch can then
         * interface with this service.
         */
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The base call stores the service before the countdown, so released waiters never see
            // it unset.
            super.onServiceConnected(name, service);
            latch.countDown();
        }

        /**
         * When disconnected, unbind from the service instead of rebinding.
         */
        @Override
        public synchronized void onServiceDisconnected(final ComponentName name) {
            // Since the latch stays released, getService returns null without blocking until a new
            // connection arrives.
            unbindService();
        }
    }
}
