// Stand-in for com.google.android.gms.cast.tv.media.MediaStatusModifier of play-services-cast-tv (not served):
// the editable player state, stream position, ad flag, supported commands, media info and tracks.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

/**
 * Holds the edited player state, position, ad flag and command mask plus the info and tracks
 * modifiers; toMediaStatus builds one MediaStatus from them, skipping values left null.
 */
public class MediaStatusModifier {
    private Integer playerState;
    private Long streamPosition;
    private Boolean isPlayingAd;
    private long supportedMediaCommands;
    private final MediaInfoModifier mediaInfoModifier = new MediaInfoModifier();
    private final MediaTracksModifier mediaTracksModifier = new MediaTracksModifier();

    public Integer getPlayerState() {
        return playerState;
    }

    public MediaStatusModifier setPlayerState(Integer playerState) {
        this.playerState = playerState;
        return this;
    }

    public MediaStatusModifier setStreamPosition(Long streamPosition) {
        this.streamPosition = streamPosition;
        return this;
    }

    public Long getStreamPosition() {
        return streamPosition;
    }

    public MediaStatusModifier setIsPlayingAd(Boolean isPlayingAd) {
        this.isPlayingAd = isPlayingAd;
        return this;
    }

    public Boolean getIsPlayingAd() {
        return isPlayingAd;
    }

    public MediaStatusModifier setMediaCommandSupported(long mediaCommand, boolean isSupported) {
        if (isSupported) {
            supportedMediaCommands |= mediaCommand;
        } else {
            supportedMediaCommands &= ~mediaCommand;
        }
        return this;
    }

    public long getSupportedMediaCommands() {
        return supportedMediaCommands;
    }

    public MediaInfoModifier getMediaInfoModifier() {
        return mediaInfoModifier;
    }

    public MediaTracksModifier getMediaTracksModifier() {
        return mediaTracksModifier;
    }

    MediaStatus toMediaStatus() {
        MediaInfo mediaInfo = mediaInfoModifier.toMediaInfo();
        MediaStatus.Builder builder = new MediaStatus.Builder()
                .setMediaInfo(mediaInfo)
                .setSupportedMediaCommands(supportedMediaCommands);
        if (playerState != null) builder.setPlayerState(playerState);
        if (streamPosition != null) builder.setStreamPosition(streamPosition);
        if (isPlayingAd != null) builder.setIsPlayingAd(isPlayingAd);
        if (mediaTracksModifier.getActiveTrackIds() != null) {
            builder.setActiveTrackIds(mediaTracksModifier.getActiveTrackIds());
        }
        return builder.build();
    }
}
