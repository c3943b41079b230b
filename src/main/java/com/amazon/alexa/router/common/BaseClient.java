package com.amazon.alexa.router.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.amazon.alexa.router.common.utils.LogTag;

/**
 * Base class for clients binding to a service through an intent, converting the bound IBinder
 * into the service interface.
 *
 * <p>Subclasses provide the service connection and the way the service is handed to callers.
 * {@link #init()} must be called to bind, and {@link #teardown()} to release the client.
 *
 * @param <T> The type of the interface to be serviced, must be IInterface
 */
public abstract class BaseClient<T extends IInterface> {

    private static final String TAG = LogTag.forClass(BaseClient.class);

    /** Whether the last call to bind to the service succeeded. */
    private boolean bound = false;

    /** Context used to bind to and unbind from the service. */
    private final Context context;

    /** An intent used by the context to bind to a service. */
    private final Intent bindIntent;

    /** Nullable permission used when resolving an implicit bind intent. */
    private final String bindPermission;

    /** Nullable permission which the resolved service must hold. */
    private final String permissionHeldByService;

    /**
     * Converts an incoming IBinder (connected to a service) into an interface suitable for use to
     * invoke various methods on the remote service.
     */
    private final BinderConverter<T> binderConverter;

    /** The current service (non-null when connected). */
    private volatile T service;

    /**
     * Internal reference to the service connection interface; null once the client is torn down.
     */
    private volatile ServiceConnection serviceConnection;

    /**
     * Creates a base client to the service specified by the service intent, context provided through
     * the constructor.
     *
     * @param context Context to use for binding services.
     * @param bindIntent The service intent which can be used to launch the intended service
     * @param bindPermission Permission used when resolving an implicit bind intent.
     * @param permissionHeldByService Permission which the resolved service must hold.
     * @param binderConverter Converts the bound IBinder into the service interface
     * @throws IllegalArgumentException if the context, service connection or bind intent is null
     */
    public BaseClient(
            final Context context,
            final Intent bindIntent,
            final String bindPermission,
            final String permissionHeldByService,
            final BinderConverter<T> binderConverter) {
        this.context = context;
        this.bindIntent = bindIntent;
        this.bindPermission = bindPermission;
        this.permissionHeldByService = permissionHeldByService;
        this.binderConverter = binderConverter;
        // This runs the subclass override before the subclass constructor body, so overrides must
        // not read the subclass's own fields.
        this.serviceConnection = createServiceConnection();

        // The checks run after the fields are assigned; the permissions and the converter are not
        // checked here.
        if ((context == null) || (serviceConnection == null) || (bindIntent == null)) {
            throw new IllegalArgumentException(
                    String.format(
                            "Null input. Context = %s, serviceConnection = %s, bindIntent = %s",
                            context, serviceConnection, bindIntent));
        }
    }

    /**
     * Determine if a service is included in the device, given a bindIntent and permissions which
     * bind the started service.
     *
     * @param context Context used to resolve the service intent for the specified permissions.
     * @param bindIntent Binding intent to use.
     * @param bindPermission Permission used when resolving the bind intent.
     * @param permissionHeldByService Permission which the resolved service must hold.
     * @return true, if a service is eligible for binding, false otherwise.
     */
    public static boolean serviceExists(
            final Context context,
            final Intent bindIntent,
            final String bindPermission,
            final String permissionHeldByService) {

        // Resolves only; nothing is bound and no client state changes.
        final ResolveInfo serviceResolveInfo =
                ServiceResolver.resolveBindIntent(
                        context, bindIntent, bindPermission, permissionHeldByService);
        return (serviceResolveInfo != null);
    }

    /** Bind to the service. Does nothing but log an error once the client is torn down. */
    protected synchronized void bindService() {

        if (isTornDown()) {
            Log.e(TAG, "This client has already been torn down, can not bind to service.");
            return;
        }

        // Work on a copy so setComponent below never changes the stored bindIntent; an implicit
        // intent is therefore resolved again on every bind.
        final Intent explicitBindIntent = new Intent(bindIntent);

        if (explicitBindIntent.getComponent() == null) {

            /** No component set, resolve the service for the implicit intent. */
            final ResolveInfo serviceResolveInfo =
                    ServiceResolver.resolveBindIntent(
                            context, explicitBindIntent, bindPermission, permissionHeldByService);

            // With no matching service, bound keeps its previous value and no connection callbacks
            // follow.
            if (serviceResolveInfo == null) {
                Log.e(TAG, "No Service available on device to bind for intent " + explicitBindIntent);
                return;
            }

            explicitBindIntent.setComponent(
                    new ComponentName(
                            serviceResolveInfo.serviceInfo.packageName,
                            serviceResolveInfo.serviceInfo.name));
        }

        try {
            // BIND_AUTO_CREATE starts the service if it is not running. If bindService throws,
            // bound keeps its previous value.
            bound = context.bindService(explicitBindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (final Throwable e) {
            Log.e(TAG, "Exception binding to service", e);
        }
    }

    /**
     * Returns the real initialized service, or null if no service is initialized.
     *
     * @throws IllegalStateException if the client has already been torn down
     */
    protected synchronized T getRealService() {
        if (isTornDown()) {
            throw new IllegalStateException(
                    "This client has already been torn down, can not return service connection.");
        }
        return service;
    }

    /**
     * Initializes this client by binding to the service. This method should be explicitly called
     * after creating a new client instance.
     */
    public void init() {
        bindService();
    }

    /**
     * True if this class is currently bound to a service, or in the process of binding to a service,
     * false otherwise.
     */
    protected synchronized boolean isBound() {
        // bound turns true as soon as the bind call succeeds, before onServiceConnected, which is
        // why a pending bind counts too.
        return bound || (service != null);
    }

    /** Reports whether this client has been torn down. */
    protected boolean isTornDown() {
        // Not synchronized; it relies on serviceConnection being volatile, so it can be read from
        // any thread.
        return serviceConnection == null;
    }

    /**
     * Tears down the client: unbinds from the service, after which the client can no longer bind
     * again.
     */
    public synchronized void teardown() {

        if (isTornDown()) {
            Log.w(TAG, "Already torn down, ignoring");
            return;
        }
        // Unbind must come before clearing the connection, because unbindService returns early
        // once serviceConnection is null.
        unbindService();
        serviceConnection = null;
    }

    /** Unbinds from the service if bound and clears the current service. */
    protected synchronized void unbindService() {

        if (isTornDown()) {
            Log.e(TAG, "This client has already been torn down, can not unbind from service.");
            return;
        }

        try {

            // Skipped when never bound, since Context.unbindService throws
            // IllegalArgumentException for a connection that is not registered.
            if (isBound()) {
                context.unbindService(serviceConnection);
            }
            // If unbindService above throws, these two assignments are skipped and the previous
            // state is kept.
            bound = false;
            service = null;
        } catch (final Throwable e) {
            Log.e(TAG, "Exception unbinding from service", e);
        }
    }

    /**
     * Must return an implementation of BaseClientServiceConnection to be used for this particular
     * class, must be accessible by sub-classes.
     */
    protected abstract ServiceConnection createServiceConnection();

    /**
     * Returns a Service Interface which provides method access to the Service this object is
     * connected to.
     */
    public abstract T getService();

    /**
     * Base ServiceConnection which stores the converted service on connection and rebinds when the
     * binding dies or the service disconnects.
     */
    protected class BaseClientServiceConnection implements ServiceConnection {

        /** The binding has died, unbind then rebind to the service. */
        @Override
        public synchronized void onBindingDied(ComponentName name) {
            Log.d(
                    TAG,
                    String.format(
                            "onBindingDied for API with intent action %s", bindIntent.getAction()));
            rebind();
        }

        /** Called when the service returns a null binding; clears the current service. */
        @Override
        public synchronized void onNullBinding(ComponentName name) {
            Log.d(
                    TAG,
                    String.format(
                            "onNullBinding for API with intent action %s", bindIntent.getAction()));
            // Only the service is cleared; bound stays as it was, so isBound can still report
            // true.
            BaseClient.this.service = null;
        }

        /** The service has been connected to, convert the binder into the service interface. */
        @Override
        public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(
                    TAG,
                    String.format(
                            "onServiceConnected for API with intent action %s",
                            bindIntent.getAction()));
            // The converted service is stored as returned; getRealService hands out whatever the
            // converter produced.
            service = binderConverter.convertBinderToService(binder);
        }

        /** The service has become disconnected, attempt to rebind. */
        @Override
        public synchronized void onServiceDisconnected(ComponentName name) {
            Log.d(
                    TAG,
                    String.format(
                            "onServiceDisconnected for API with intent action %s",
                            bindIntent.getAction()));
            rebind();
        }

        /**
         * Unbinds from the service and, if the client was bound before, binds again.
         */
        private synchronized void rebind() {
            // Read before unbindService, which resets bound and service; this decides whether to
            // bind again. The connection's lock is held while these calls take the client's lock.
            final boolean alreadyConnected = isBound();
            unbindService();
            if (alreadyConnected) {
                bindService();
            }
        }
    }
}
