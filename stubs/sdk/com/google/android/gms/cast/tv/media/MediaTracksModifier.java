// Stand-in for com.google.android.gms.cast.tv.media.MediaTracksModifier of play-services-cast-tv (not served):
// the ids of the active tracks, set directly or from the tracks a sender chose for one track type.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;

import java.util.List;

public class MediaTracksModifier {
    private long[] activeTrackIds;

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public MediaTracksModifier setActiveTrackIds(long[] activeTrackIds) {
        this.activeTrackIds = activeTrackIds;
        return this;
    }

    /** Adds the listed tracks of the given type to the active ids, each id once. */
    public MediaTracksModifier setActiveTracksByType(int type, List<MediaTrack> tracks) {
        if (tracks == null) {
            return this;
        }
        long[] current = activeTrackIds == null ? new long[0] : activeTrackIds;
        long[] ids = new long[current.length + tracks.size()];
        int n = 0;
        for (long id : current) {
            boolean sameType = false;
            for (MediaTrack track : tracks) {
                if (track.getId() == id) sameType = true;
            }
            if (!sameType) ids[n++] = id;
        }
        for (MediaTrack track : tracks) {
            if (track.getType() == type) ids[n++] = track.getId();
        }
        activeTrackIds = java.util.Arrays.copyOf(ids, n);
        return this;
    }
}
