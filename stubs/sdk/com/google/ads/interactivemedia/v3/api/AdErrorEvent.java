// Stand-in for com.google.ads.interactivemedia.v3.api.AdErrorEvent of the IMA SDK (not served): an ad failure.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
