package com.amazon.alexa.router.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.common.utils.LogTag;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A generic Async Client for binding to a service. Binding and unbinding run on an executor, and
 * callers get a proxy object that implements the service interface.
 *
 * <p>While the real service is not connected, calls on the proxy to methods returning void are
 * queued and forwarded once the service connects. Calls to methods returning a value while the
 * service is not connected throw {@link ReturnValueMethodInvocationException}.
 *
 * @param <T> The type of the interface to be proxied, must be IInterface
 */
public class AsyncClient<T extends IInterface> extends BaseClient<T> {

    private static final String TAG = LogTag.forClass(AsyncClient.class);

    /**
     * The default executor for binding and unbinding: a single background thread, so binds and
     * unbinds run in the order they were requested.
     */
    private static final Executor DEFAULT_EXECUTOR =
            Executors.newSingleThreadExecutor(
                    new ThreadFactory() {
                        // Every client built with the public constructor shares this static
                        // executor and its single thread, so a slow bind in one client delays the
                        // binds and unbinds of all others.
                        @Override
                        public Thread newThread(final Runnable r) {
                            return new Thread(r, "AsyncClient-BindServiceThread");
                        }
                    });

    /**
     * The invocation handler which implements the async behavior by queueing up method invocations
     * which do not return anything, and forwarding invocations upon connection.
     */
    private final ProxyInvocationHandler invocationHandler;

    /**
     * Implemented proxy object which funnels all interface method calls through the invocation
     * handler.
     */
    private final T proxy;

    /** Executor on which binding to and unbinding from the service are run. */
    private final Executor executor;

    /**
     * Creates a proxied async client to the service specified by the service intent, context, and
     * service interface provided through the constructor.
     *
     * @param serviceClass The service interface the proxy implements
     * @param context Context to use for binding services; its application context is used.
     * @param serviceIntent The service intent which can be used to launch the intended service, if
     *     an Intent with a component name is not specified, implicit resolution will be used to
     *     launch a service
     * @param permission Permission used when resolving an implicit service intent.
     * @param permissionHeldByService Permission the resolved service must hold.
     * @param binderConverterFunc Converts the bound IBinder into the service interface
     */
    public AsyncClient(
            final Class<T> serviceClass,
            final Context context,
            final Intent serviceIntent,
            final String permission,
            final String permissionHeldByService,
            final BinderConverter<T> binderConverterFunc) {
        this(
                serviceClass,
                context,
                serviceIntent,
                permission,
                permissionHeldByService,
                binderConverterFunc,
                DEFAULT_EXECUTOR);
    }

    /**
     * With a supplied executor, the order of binds and unbinds depends on that executor rather
     * than on one thread.
     */
    AsyncClient(
            final Class<T> serviceClass,
            final Context context,
            final Intent serviceIntent,
            final String permission,
            final String permissionHeldByService,
            final BinderConverter<T> binderConverterFunc,
            final Executor executor) {
        /** Binds with the application context rather than the context passed in. */
        super(
                context.getApplicationContext(),
                serviceIntent,
                permission,
                permissionHeldByService,
                binderConverterFunc);
        // The base constructor has already called createServiceConnection while these fields were
        // still unset; the connection reads invocationHandler only when a callback arrives.
        this.executor = executor;
        invocationHandler = new ProxyInvocationHandler();
        // Proxy.newProxyInstance throws IllegalArgumentException unless serviceClass is an
        // interface. toString, equals and hashCode also go through the handler, so before
        // connection they throw ReturnValueMethodInvocationException.
        proxy =
                (T)
                        Proxy.newProxyInstance(
                                this.getClass().getClassLoader(),
                                new Class[] {serviceClass},
                                invocationHandler);
    }

    /**
     * Overrides base bindService so the bind runs on the executor.
     */
    @Override
    protected void bindService() {

        // Only the request is queued here: init returns before the bind runs, and the base method
        // takes the client lock on the executor thread.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        AsyncClient.super.bindService();
                    }
                });
    }

    /**
     * Returns an implementation of {@link BaseClient.BaseClientServiceConnection} (non abstract) to be
     * used for this particular class.
     */
    @Override
    protected ServiceConnection createServiceConnection() {
        return new AsyncServiceConnection();
    }

    /**
     * Returns the proxy implementing the service interface.
     *
     * @throws IllegalStateException if the client has already been torn down
     */
    @Override
    public T getService() {

        // The proxy is handed out even before the service connects; the handler then queues or
        // rejects calls.
        if (isTornDown()) {
            throw new IllegalStateException(
                    "This client has already been torn down, can not return service connection.");
        }

        return proxy;
    }

    /** True if the client is not torn down and the real service is connected. */
    public synchronized boolean isRealServiceConnected() {
        if (isTornDown()) {
            return false;
        } else {
            return getRealService() != null;
        }
    }

    /**
     * Overrides base unbindService so the unbind runs on the executor.
     */
    @Override
    protected synchronized void unbindService() {

        // Deferred like bindService, so on the default single-thread executor the unbind runs
        // after any bind requested earlier.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        AsyncClient.super.unbindService();
                    }
                });
    }

    /** Methods for a pending invocation which are saved for later forwarding. */
    private static class PendingInvocation {
        public final Method mMethod;
        public final Object[] mArgs;

        public PendingInvocation(Method method, Object[] args) {
            mMethod = method;
            mArgs = args;
        }
    }

    /**
     * The proxy invocation handler which all calls on the proxy go through. Calls to methods
     * without a return value are queued while the real service is not connected.
     */
    private class ProxyInvocationHandler implements InvocationHandler {

        /**
         * Calls are appended in call order under the handler's lock in invoke; the queue has no
         * size limit.
         */
        private final ArrayList<PendingInvocation> pendingInvocations = new ArrayList<>();

        /**
         * If the real service is currently connected, forward this method invocation and return its
         * result. If the service is not connected, the invocation is queued when the method returns
         * void, otherwise a {@link ReturnValueMethodInvocationException} is thrown.
         */
        @Override
        public synchronized Object invoke(final Object proxy, final Method method, final Object[] args)
                throws Throwable {

            if (isTornDown()) {
                throw new IllegalStateException("Cannot invoke on a torn down client");
            }
            // Throws IllegalStateException if teardown happens between the check above and this
            // call.
            final T service = getRealService();
            if (service == null) {
                final Class<?> returnType = method.getReturnType();
                if (void.class.equals(returnType) || void.class.equals(returnType)) {
                    // The args array is kept as given, not copied; for a no-argument method it is
                    // null, which Method.invoke accepts.
                    pendingInvocations.add(new PendingInvocation(method, args));
                    return null;
                } else {
                    throw new ReturnValueMethodInvocationException();
                }
            }
            return invokeOnService(service, method, args);
        }

        private Object invokeOnService(final Object service, final Method method, final Object[] args)
                throws RemoteException {
            try {
                return method.invoke(service, args);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Failed to proxy pending invocation " + method, e);
            } catch (InvocationTargetException e) {
                /** Rethrow a RemoteException thrown by the service as is. */
                final Throwable cause = e.getTargetException();
                // Only a RemoteException from the service reaches the caller unwrapped; any other
                // exception it throws arrives wrapped in RuntimeException.
                if (cause instanceof RemoteException) {
                    throw (RemoteException) cause;
                } else {
                    throw new RuntimeException("Failed to proxy pending invocation " + method, e);
                }
            }
        }

        /**
         * Forwards all queued invocations to the real service and clears the queue.
         */
        public synchronized void invokePending() {

            // Throws IllegalStateException if the client was torn down before the connection
            // callback.
            final T service = getRealService();
            for (final PendingInvocation pending : pendingInvocations) {
                // Calls run in the order they were queued. A RemoteException is logged and the
                // loop moves on; any other failure propagates, skips the clear below and leaves
                // every queued call in place.
                try {
                    invokeOnService(service, pending.mMethod, pending.mArgs);
                } catch (final RemoteException e) {
                    Log.e(TAG, "RemoteException invoking pending method", e);
                }
            }
            pendingInvocations.clear();
        }
    }

    /**
     * An asynchronous implementation of BaseClientServiceConnection, which forwards the queued
     * interface calls once the service is connected.
     */
    private class AsyncServiceConnection extends BaseClientServiceConnection {

        @Override
        public synchronized void onServiceConnected(final ComponentName name, final IBinder service) {
            // The base call stores the converted service first, so invokePending below finds it
            // non-null.
            super.onServiceConnected(name, service);
            /**
             * Flush the calls to void methods queued while the service was not connected. This runs
             * in the thread delivering the connection callback.
             */
            invocationHandler.invokePending();
        }
    }

    /**
     * Thrown when a method with a return value is invoked on the proxy before the service is
     * connected.
     */
    public static class ReturnValueMethodInvocationException extends RuntimeException {
        /**
         * Unchecked, so proxy callers are not forced to declare it, though any non-void call made
         * before connection throws it.
         */
        public ReturnValueMethodInvocationException() {
            super("Method which returns a value called on the proxy service!");
        }
    }
}
