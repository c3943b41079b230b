// Stand-in for com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector of ExoPlayer's media session
// extension (not served at 2.14.2): connects a MediaSessionCompat to a Player. The session's transport controls
// (play, pause, stop, seek, fast forward, rewind, captioning, custom commands) drive the player, and the player's
// state and position are published as the session's playback state and metadata.
package com.google.android.exoplayer2.ext.mediasession;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {
    public static final long DEFAULT_PLAYBACK_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_FAST_FORWARD
            | PlaybackStateCompat.ACTION_REWIND;
    private static final long SKIP_MS = 15_000;

    /** Receives the custom commands sent to the session. */
    public interface CommandReceiver {
        boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command, Bundle extras, ResultReceiver cb);
    }

    /** Answers whether the media has captions and switches them on or off. */
    public interface CaptionCallback extends CommandReceiver {
        void onSetCaptioningEnabled(Player player, boolean enabled);

        boolean hasCaptions(Player player);
    }

    /** Gives the session's metadata for the player's current media. */
    public interface MediaMetadataProvider {
        MediaMetadataCompat getMetadata(Player player);
    }

    public final MediaSessionCompat mediaSession;
    private final ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private final ComponentListener componentListener = new ComponentListener();
    private Player player;
    private CaptionCallback captionCallback;
    private MediaMetadataProvider mediaMetadataProvider;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /**
     * Unlike ExoPlayer's connector, this stub accepts a player on any thread, without checking
     * that its application looper is the calling thread's looper.
     */
    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
            mediaSession.setCallback(componentListener);
        } else {
            mediaSession.setCallback(null);
        }
        invalidateMediaSessionPlaybackState();
        invalidateMediaSessionMetadata();
    }

    public void setCaptionCallback(CaptionCallback captionCallback) {
        this.captionCallback = captionCallback;
        invalidateMediaSessionPlaybackState();
    }

    public void setMediaMetadataProvider(MediaMetadataProvider mediaMetadataProvider) {
        this.mediaMetadataProvider = mediaMetadataProvider;
        invalidateMediaSessionMetadata();
    }

    public void invalidateMediaSessionMetadata() {
        if (player != null && mediaMetadataProvider != null) {
            mediaSession.setMetadata(mediaMetadataProvider.getMetadata(player));
        }
    }

    public void invalidateMediaSessionPlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        if (player == null) {
            builder.setActions(0).setState(PlaybackStateCompat.STATE_NONE, 0, 0);
            mediaSession.setPlaybackState(builder.build());
            return;
        }
        long actions = DEFAULT_PLAYBACK_ACTIONS;
        if (captionCallback != null && captionCallback.hasCaptions(player)) {
            actions |= PlaybackStateCompat.ACTION_SET_CAPTIONING_ENABLED;
        }
        builder.setActions(actions)
                .setBufferedPosition(player.getBufferedPosition())
                .setState(sessionState(player), player.getCurrentPosition(), player.isPlaying() ? 1f : 0f);
        mediaSession.setPlaybackState(builder.build());
    }

    private static int sessionState(Player player) {
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    private final class ComponentListener extends MediaSessionCompat.Callback implements Player.Listener {
        @Override
        public void onEvents(Player player, Player.Events events) {
            invalidateMediaSessionPlaybackState();
            invalidateMediaSessionMetadata();
        }

        /**
         * These handlers act even when the matching action is absent from the published actions.
         * ExoPlayer's connector first checks that the action is enabled.
         */
        @Override
        public void onPlay() {
            if (player == null) return;
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                controlDispatcher.dispatchPrepare(player);
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }

        @Override
        public void onPause() {
            if (player != null) controlDispatcher.dispatchSetPlayWhenReady(player, false);
        }

        @Override
        public void onStop() {
            if (player != null) controlDispatcher.dispatchStop(player, false);
        }

        @Override
        public void onSeekTo(long positionMs) {
            if (player != null) controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), positionMs);
        }

        @Override
        public void onFastForward() {
            if (player != null) onSeekTo(player.getCurrentPosition() + SKIP_MS);
        }

        @Override
        public void onRewind() {
            if (player != null) onSeekTo(Math.max(0, player.getCurrentPosition() - SKIP_MS));
        }

        @Override
        public void onSetCaptioningEnabled(boolean enabled) {
            if (player != null && captionCallback != null) {
                captionCallback.onSetCaptioningEnabled(player, enabled);
            }
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            if (player != null && captionCallback != null) {
                captionCallback.onCommand(player, controlDispatcher, command, extras, cb);
            }
        }
    }
}
