package com.quavolor.hayu;

import android.media.MediaDrm;
import com.google.android.exoplayer2.C;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The OS's part for tests: a TV's MediaDrm has Widevine, which the host has not. */
@Implements(MediaDrm.class)
public class WidevineMediaDrm {
    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return C.WIDEVINE_UUID.equals(uuid);
    }
}
