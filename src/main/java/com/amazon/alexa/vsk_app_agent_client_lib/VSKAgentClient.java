/*
 * Gives apps a blocking, one-call-per-binding way to reach the IVSKAgent service. Each public
 * method first checks that it is off the main thread and that the service exists. It then builds a
 * fresh SyncClient, fetches the service, makes one call, and tears the client down in finally.
 * Failures, including thrown exceptions, are logged and become false or a silent return rather
 * than reaching the caller.
 */
package com.amazon.alexa.vsk_app_agent_client_lib;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.amazon.alexa.router.common.BaseClient;
import com.amazon.alexa.router.common.BinderConverter;
import com.amazon.alexa.router.common.SyncClient;
import com.amazon.alexa.vsk_app_agent_api.AddOrUpdateCapabilitiesRequest;
import com.amazon.alexa.vsk_app_agent_api.IVSKAgent;
import com.amazon.alexa.vsk_app_agent_client_lib.utils.LogTag;

import java.util.concurrent.TimeUnit;

public class VSKAgentClient {

    private static final String TAG = LogTag.forClass(VSKAgentClient.class);

    private final Context context;

    /**
     * These two permissions and the intent go both to serviceExists and to SyncClient, so the
     * precondition check and the actual bind use the same values.
     */
    private static final String BIND_PERMISSION = "com.amazon.alexa.vsk_app_agent_api.permission.BIND_SERVICE_PERMISSION";
    private static final String PERMISSION_HELD_BY_SERVICE = "amazon.speech.permission.SEND_DATA_TO_ALEXA";
    private static final Intent BIND_INTENT = new Intent("com.amazon.alexa.vsk_app_agent_api.IVSKAgent");

    public VSKAgentClient(Context context) {
        // Keeping the application context avoids holding on to a short-lived caller context such
        // as an Activity.
        this.context = context.getApplicationContext();
    }

    private boolean checkPreconditions() {
        // Binding here blocks, so calls from the main thread are refused; the Exception is created
        // only so the log shows the calling stack.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e(TAG, "IVSKAgent invoked on the main thread! This is not allowed!", new Exception());
            return false;
        }
        if (!BaseClient.serviceExists(context, BIND_INTENT, BIND_PERMISSION, PERMISSION_HELD_BY_SERVICE)) {
            Log.w(TAG, "The IVSKAgent service does not exist on this device.");
            return false;
        }
        return true;
    }

    private SyncClient<IVSKAgent> createClient() {
        // A new client is built for every call, and init runs before it is returned, so callers
        // can go straight to getService.
        SyncClient<IVSKAgent> client = new SyncClient<>(
                context,
                BIND_INTENT,
                BIND_PERMISSION,
                PERMISSION_HELD_BY_SERVICE,
                new BinderConverter<IVSKAgent>() {
                    @Override
                    public IVSKAgent convertBinderToService(IBinder binder) {
                        // asInterface yields a Proxy when the service lives in another process.
                        return IVSKAgent.Stub.asInterface(binder);
                    }
                });
        client.init();
        return client;
    }

    public boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest request) {
        SyncClient<IVSKAgent> client = null;
        try {
            if (!checkPreconditions()) {
                return false;
            }
            client = createClient();
            IVSKAgent service = client.getService();
            // If getService yields null, control leaves the try and the method returns false.
            if (service != null) {
                return service.addOrUpdateCapabilities(request);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Error calling addOrUpdateCapabilities.", throwable);
        } finally {
            // client stays null when the preconditions fail, so only a client that was actually
            // created is torn down.
            if (client != null) {
                client.teardown();
            }
        }
        return false;
    }

    public void sendCapabilityTestDirective() {
        SyncClient<IVSKAgent> client = null;
        try {
            if (!checkPreconditions()) {
                return;
            }
            client = createClient();
            IVSKAgent service = client.getService();
            if (service != null) {
                // Nothing is returned, so a failure shows up only in the log.
                service.sendCapabilityTestDirective();
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Error calling sendCapabilityTestDirective.", throwable);
        } finally {
            if (client != null) {
                client.teardown();
            }
        }
    }

    /**
     * Same flow as the overload without a timeout, except that timeout and unit are passed only to
     * getService; the remote call made after that is not bounded by them.
     */
    public boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest request, long timeout, TimeUnit unit) {
        SyncClient<IVSKAgent> client = null;
        try {
            if (!checkPreconditions()) {
                return false;
            }
            client = createClient();
            IVSKAgent service = client.getService(timeout, unit);
            if (service != null) {
                return service.addOrUpdateCapabilities(request);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Error calling addOrUpdateCapabilities.", throwable);
        } finally {
            if (client != null) {
                client.teardown();
            }
        }
        return false;
    }
}
