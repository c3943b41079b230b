// Stand-in for com.google.android.gms.cast.tv.ReceiverOptionsProvider of play-services-cast-tv (not served).
package com.google.android.gms.cast.tv;

import android.content.Context;

public interface ReceiverOptionsProvider {
    CastReceiverOptions getOptions(Context context);
}
