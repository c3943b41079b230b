// Stand-in for com.google.ads.interactivemedia.v3.api.AdError of the IMA SDK (not served): why ads failed.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
