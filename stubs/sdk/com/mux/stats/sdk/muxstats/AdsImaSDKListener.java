// Stand-in for com.mux.stats.sdk.muxstats.AdsImaSDKListener of the Mux ExoPlayer SDK (not served): turns IMA ad
// events and errors into Mux ad events of the view.
package com.mux.stats.sdk.muxstats;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Records a Mux event on the given MuxStatsExoPlayer for IMA ad events: completed and skipped both
 * give adended, unlisted or null types nothing, and any error aderror.
 */
public class AdsImaSDKListener implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {
    private final MuxStatsExoPlayer muxStats;

    AdsImaSDKListener(MuxStatsExoPlayer muxStats) {
        this.muxStats = muxStats;
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        if (adEvent == null || adEvent.getType() == null) return;
        switch (adEvent.getType()) {
            case LOADED:
                muxStats.record("adresponse");
                break;
            case STARTED:
                muxStats.record("adplaying");
                break;
            case FIRST_QUARTILE:
                muxStats.record("adfirstquartile");
                break;
            case MIDPOINT:
                muxStats.record("admidpoint");
                break;
            case THIRD_QUARTILE:
                muxStats.record("adthirdquartile");
                break;
            case COMPLETED:
            case SKIPPED:
                muxStats.record("adended");
                break;
            case CONTENT_PAUSE_REQUESTED:
                muxStats.record("adbreakstart");
                break;
            case CONTENT_RESUME_REQUESTED:
                muxStats.record("adbreakend");
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        muxStats.record("aderror");
    }
}
