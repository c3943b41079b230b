// Stand-in for com.mux.stats.sdk.muxstats.MuxStatsExoPlayer of the Mux ExoPlayer SDK (not served): watches a player
// and records the view's quality-of-experience events (viewstart, play, pause, rebuffering, seeking, ended, errors,
// video changes, ads) with the screen, stream and customer data. Mux's collector is not reachable, so the events
// are kept in memory (getEvents) rather than sent.
package com.mux.stats.sdk.muxstats;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MuxStatsExoPlayer {
    private final Context context;
    private final String playerName;
    private final CustomerData customerData;
    private final AdsImaSDKListener adsImaSdkListener = new AdsImaSDKListener(this);
    private final List<String> events = new ArrayList<>();
    private SimpleExoPlayer player;
    private SurfaceView playerView;
    private int screenWidth;
    private int screenHeight;
    private int streamType = -1;
    private boolean automaticErrorTracking = true;
    private boolean rebuffering;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            record(isPlaying ? "playing" : "pause");
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING && player != null && player.getPlayWhenReady()) {
                rebuffering = true;
                record("rebufferstart");
            } else if (rebuffering && state != Player.STATE_BUFFERING) {
                rebuffering = false;
                record("rebufferend");
            }
            if (state == Player.STATE_ENDED) {
                record("ended");
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                record("seeked");
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (automaticErrorTracking) {
                record("error");
            }
        }
    };

    public MuxStatsExoPlayer(Context context, SimpleExoPlayer player, String playerName, CustomerData customerData) {
        this.context = context.getApplicationContext();
        this.player = player;
        this.playerName = playerName;
        this.customerData = customerData;
        player.addListener(playerListener);
        record("viewstart");
    }

    void record(String event) {
        events.add(event);
    }

    public List<String> getEvents() {
        return Collections.unmodifiableList(events);
    }

    public AdsImaSDKListener getAdsImaSdkListener() {
        return adsImaSdkListener;
    }

    /**
     * Screen size, player view and stream type are only stored here and reach no recorded event,
     * unlike the Mux SDK, which reports them with the view's data.
     */
    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setPlayerView(SurfaceView playerView) {
        this.playerView = playerView;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setAutomaticErrorTracking(boolean enabled) {
        this.automaticErrorTracking = enabled;
    }

    public void videoChange(CustomerVideoData customerVideoData) {
        customerData.setCustomerVideoData(customerVideoData);
        record("videochange");
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void release() {
        if (player != null) {
            player.removeListener(playerListener);
            record("viewend");
        }
        player = null;
        playerView = null;
    }
}
