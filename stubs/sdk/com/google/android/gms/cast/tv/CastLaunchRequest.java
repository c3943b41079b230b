// Stand-in for com.google.android.gms.cast.tv.CastLaunchRequest of play-services-cast-tv (not served):
// what a sender asks to launch.
package com.google.android.gms.cast.tv;

public class CastLaunchRequest {
    private final String senderId;

    public CastLaunchRequest(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }
}
