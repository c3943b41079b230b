// Stand-in for com.google.android.gms.cast.tv.media.MediaManager of play-services-cast-tv (not served):
// keeps the media session token and the status that the app edits through the modifier; each broadcast
// turns the edited values into the current MediaStatus that senders would receive.
package com.google.android.gms.cast.tv.media;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.cast.MediaStatus;

public class MediaManager {
    public static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";

    private final MediaStatusModifier mediaStatusModifier = new MediaStatusModifier();
    private MediaSessionCompat.Token sessionToken;
    private MediaCommandCallback mediaCommandCallback;
    private MediaStatus currentMediaStatus;
    private int broadcastCount;

    public void setSessionCompatToken(MediaSessionCompat.Token token) {
        this.sessionToken = token;
    }

    public MediaSessionCompat.Token getSessionCompatToken() {
        return sessionToken;
    }

    public MediaStatusModifier getMediaStatusModifier() {
        return mediaStatusModifier;
    }

    public void setMediaCommandCallback(MediaCommandCallback callback) {
        this.mediaCommandCallback = callback;
    }

    public MediaCommandCallback getMediaCommandCallback() {
        return mediaCommandCallback;
    }

    public void broadcastMediaStatus() {
        currentMediaStatus = mediaStatusModifier.toMediaStatus();
        broadcastCount++;
    }

    public int getBroadcastCount() {
        return broadcastCount;
    }

    public MediaStatus getCurrentMediaStatus() {
        return currentMediaStatus;
    }

    /** True when the intent is a Cast load request, which the media manager takes. */
    public boolean onNewIntent(Intent intent) {
        return intent != null && ACTION_LOAD.equals(intent.getAction());
    }
}
