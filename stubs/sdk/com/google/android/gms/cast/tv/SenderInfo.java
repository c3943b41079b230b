// Stand-in for com.google.android.gms.cast.tv.SenderInfo of play-services-cast-tv (not served).
package com.google.android.gms.cast.tv;

public class SenderInfo {
    private final String senderId;

    public SenderInfo(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }
}
