// Stand-in for the Swrve SDK facade com.swrve.sdk.SwrveSDK. Nothing is sent anywhere: the
// instance keeps its settings, queued events and user attributes in memory and logs them.
// The API key is kept exactly as the app passes it.
package com.swrve.sdk;

import android.app.Application;
import android.util.Log;

import com.swrve.sdk.config.SwrveConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SwrveSDK {
    private static final String TAG = "SwrveSDK";
    private static SwrveSDK instance;

    private final Application application;
    private final int appId;
    private final String apiKey;
    private final SwrveConfig config;
    private final List<String> queuedEvents = new ArrayList<>();
    private final Map<String, String> userAttributes = new HashMap<>();
    private final Map<String, String> swrveIds = new HashMap<>();
    private String userId;

    private SwrveSDK(Application application, int appId, String apiKey, SwrveConfig config) {
        this.application = application;
        this.appId = appId;
        this.apiKey = apiKey;
        this.config = config;
    }

    /**
     * Creates the single instance; a second call is refused as in the SDK.
     */
    public static synchronized SwrveSDK createInstance(Application application, int appId, String apiKey, SwrveConfig config) {
        if (instance != null) {
            throw new RuntimeException("Please call SwrveSDK.createInstance once in your Application class.");
        }
        instance = new SwrveSDK(application, appId, apiKey, config);
        Log.i(TAG, "instance for app " + appId + " on stack " + config.getSelectedStack());
        return instance;
    }

    /**
     * Calls made before createInstance are logged and dropped.
     */
    private static synchronized SwrveSDK checkInstance(String call) {
        if (instance == null) {
            Log.w(TAG, call + " before SwrveSDK.createInstance: dropped");
        }
        return instance;
    }

    /**
     * Queues a named event with its payload until sendQueuedEvents.
     */
    public static void event(String name, Map<String, String> payload) {
        SwrveSDK sdk = checkInstance("event " + name);
        if (sdk == null) {
            return;
        }
        synchronized (sdk) {
            sdk.queuedEvents.add(name + " " + payload);
        }
        Log.d(TAG, "event " + name + " " + payload);
    }

    /**
     * Switches to the given user. Each user gets one Swrve id made on this device; the status says
     * whether the user was seen before.
     */
    public static void identify(String userId, SwrveIdentityResponse identityResponse) {
        SwrveSDK sdk = checkInstance("identify");
        if (sdk == null) {
            if (identityResponse != null) {
                identityResponse.onError(-1, "SwrveSDK.createInstance was not called");
            }
            return;
        }
        String status;
        String swrveId;
        synchronized (sdk) {
            swrveId = sdk.swrveIds.get(userId);
            if (swrveId == null) {
                swrveId = UUID.randomUUID().toString();
                sdk.swrveIds.put(userId, swrveId);
                status = "new_external_id";
            } else {
                status = "existing_external_id";
            }
            sdk.userId = userId;
        }
        if (identityResponse != null) {
            identityResponse.onSuccess(status, swrveId);
        }
    }

    /**
     * Merges the attributes into the current user's attributes.
     */
    public static void userUpdate(Map<String, String> attributes) {
        SwrveSDK sdk = checkInstance("userUpdate");
        if (sdk == null) {
            return;
        }
        synchronized (sdk) {
            sdk.userAttributes.putAll(attributes);
        }
        Log.d(TAG, "userUpdate " + attributes);
    }

    /**
     * Flushes the queue: the events are logged and dropped, as there is no server here.
     */
    public static void sendQueuedEvents() {
        SwrveSDK sdk = checkInstance("sendQueuedEvents");
        if (sdk == null) {
            return;
        }
        List<String> events;
        synchronized (sdk) {
            events = new ArrayList<>(sdk.queuedEvents);
            sdk.queuedEvents.clear();
        }
        Log.d(TAG, "sendQueuedEvents for user " + sdk.userId + ": " + events.size() + " events");
    }

    /**
     * Whether createInstance has run.
     */
    public static synchronized boolean isStarted() {
        return instance != null;
    }

    /**
     * A deep link the app was opened with (its arguments bundle), queued as an event.
     */
    public static void handleDeeplink(android.os.Bundle bundle) {
        event("deeplink", bundleToMap(bundle));
    }

    /**
     * A deferred deep link (one that came after install), queued as an event.
     */
    public static void handleDeferredDeeplink(android.os.Bundle bundle) {
        event("deferred_deeplink", bundleToMap(bundle));
    }

    private static Map<String, String> bundleToMap(android.os.Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, String.valueOf(bundle.get(key)));
            }
        }
        return map;
    }
}
