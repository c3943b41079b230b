// Stand-in for com.google.android.gms.cast.tv.CastReceiverContext of play-services-cast-tv (not served):
// one receiver context per process that keeps the sender event callbacks and the MediaManager.
package com.google.android.gms.cast.tv;

import android.content.Context;

import com.google.android.gms.cast.tv.media.MediaManager;

import java.util.ArrayList;
import java.util.List;

public class CastReceiverContext {
    private static CastReceiverContext instance;

    private final Context context;
    private final MediaManager mediaManager = new MediaManager();
    private final List<EventCallback> eventCallbacks = new ArrayList<>();
    private boolean started;

    private CastReceiverContext(Context context) {
        this.context = context;
    }

    public static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new CastReceiverContext(context.getApplicationContext());
        }
    }

    public static synchronized CastReceiverContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CastReceiverContext.initInstance() was not called");
        }
        return instance;
    }

    public void registerEventCallback(EventCallback callback) {
        eventCallbacks.add(callback);
    }

    /**
     * Here start only sets a flag. No sender ever connects, so registered callbacks are never
     * called, unlike the Cast receiver library.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    /** Receives sender connect and disconnect events. */
    public abstract static class EventCallback {
        public void onSenderConnected(SenderInfo senderInfo) {
        }

        public void onSenderDisconnected(SenderDisconnectedEventInfo senderDisconnectedEventInfo) {
        }
    }
}
