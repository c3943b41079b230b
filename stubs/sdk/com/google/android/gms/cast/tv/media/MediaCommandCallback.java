// Stand-in for com.google.android.gms.cast.tv.media.MediaCommandCallback of play-services-cast-tv (not served):
// the commands a sender sends to the receiver's media; unhandled commands complete at once.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public abstract class MediaCommandCallback {
    public Task<Void> onSelectTracksByType(String senderId, int type, List<MediaTrack> tracks) {
        return Tasks.forResult(null);
    }
}
