// Stand-in for com.google.android.exoplayer2.ext.ima.ImaAdsLoader of ExoPlayer's IMA extension (not served at
// 2.14.2, nor is the IMA SDK). Without the SDK no ad tag can be requested: each ad tag is answered with an
// empty ad schedule (no ad groups), so the content plays at once, and the app's listeners hear an ad error
// saying so.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {
    private final AdEvent.AdEventListener adEventListener;
    private final AdErrorEvent.AdErrorListener adErrorListener;
    private final boolean focusSkipButtonWhenAvailable;
    private Player player;
    private boolean released;

    private ImaAdsLoader(Builder builder) {
        this.adEventListener = builder.adEventListener;
        this.adErrorListener = builder.adErrorListener;
        this.focusSkipButtonWhenAvailable = builder.focusSkipButtonWhenAvailable;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** There is never a skip button to focus: no ad is shown. */
    public void focusSkipButton() {
    }

    @Override
    public void release() {
        released = true;
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        if (released) {
            return;
        }
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        if (adErrorListener != null) {
            final AdError error = new AdError("Ads are not available: no IMA SDK for " + adTagDataSpec.uri);
            adErrorListener.onAdError(() -> error);
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    /**
     * This does nothing here, whereas the library marks the failing ad as failed in its ad
     * playback state.
     */
    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
    }

    public static final class Builder {
        private final Context context;
        private AdEvent.AdEventListener adEventListener;
        private AdErrorEvent.AdErrorListener adErrorListener;
        private boolean debugModeEnabled;
        private boolean focusSkipButtonWhenAvailable = true;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        /**
         * The flag is stored but never read here, while the library uses it to turn on verbose
         * logging of the IMA extension and SDK.
         */
        public Builder setDebugModeEnabled(boolean debugModeEnabled) {
            this.debugModeEnabled = debugModeEnabled;
            return this;
        }

        /**
         * Also never read in this stub; in the library this flag decides whether the skip button
         * takes focus once it appears.
         */
        public Builder setFocusSkipButtonWhenAvailable(boolean focusSkipButtonWhenAvailable) {
            this.focusSkipButtonWhenAvailable = focusSkipButtonWhenAvailable;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}
