// Stand-in for com.google.ads.interactivemedia.v3.api.Ad of the IMA SDK (not served): the ad an ad event is about.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    String getAdId();

    String getCreativeId();

    boolean isSkippable();

    double getDuration();
}
