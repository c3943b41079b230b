// Stand-in for the Swrve SDK enum com.swrve.sdk.config.SwrveStack (the data centre to use).
package com.swrve.sdk.config;

public enum SwrveStack {
    US, EU
}
