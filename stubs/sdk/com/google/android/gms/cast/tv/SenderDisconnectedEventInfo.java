// Stand-in for com.google.android.gms.cast.tv.SenderDisconnectedEventInfo of play-services-cast-tv (not served).
package com.google.android.gms.cast.tv;

/**
 * Wraps the SenderInfo of the sender that left.
 */
public class SenderDisconnectedEventInfo {
    private final SenderInfo senderInfo;

    public SenderDisconnectedEventInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }
}
