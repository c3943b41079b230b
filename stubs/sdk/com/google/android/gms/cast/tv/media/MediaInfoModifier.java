// Stand-in for com.google.android.gms.cast.tv.media.MediaInfoModifier of play-services-cast-tv (not served):
// the editable stream type, duration, tracks and metadata of the current media.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import java.util.List;

/**
 * Collects stream type, duration, tracks and metadata edits; toMediaInfo builds a MediaInfo with
 * an empty content id, setting only values given and a non-negative duration.
 */
public class MediaInfoModifier {
    private Integer streamType;
    private Long streamDuration;
    private List<MediaTrack> mediaTracks;
    private final MediaMetadataModifier metadataModifier = new MediaMetadataModifier();

    public MediaInfoModifier setStreamType(Integer streamType) {
        this.streamType = streamType;
        return this;
    }

    public MediaInfoModifier setStreamDuration(Long streamDuration) {
        this.streamDuration = streamDuration;
        return this;
    }

    public MediaInfoModifier setMediaTracks(List<MediaTrack> mediaTracks) {
        this.mediaTracks = mediaTracks;
        return this;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public MediaMetadataModifier getMetadataModifier() {
        return metadataModifier;
    }

    MediaInfo toMediaInfo() {
        MediaInfo.Builder builder = new MediaInfo.Builder("");
        if (streamType != null) builder.setStreamType(streamType);
        if (streamDuration != null && streamDuration >= 0) builder.setStreamDuration(streamDuration);
        if (mediaTracks != null) builder.setMediaTracks(mediaTracks);
        builder.setMetadata(metadataModifier.toMediaMetadata());
        return builder.build();
    }
}
