// Stand-in for com.google.android.gms.cast.tv.CastReceiverOptions of play-services-cast-tv (not served):
// the receiver's status text and the checker that decides whether a sender may launch the app.
package com.google.android.gms.cast.tv;

import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * Pairs a status text with a launch request checker; build() passes both Builder values through as
 * set, null where a setter was never called.
 */
public class CastReceiverOptions {
    private final String statusText;
    private final LaunchRequestChecker launchRequestChecker;

    private CastReceiverOptions(String statusText, LaunchRequestChecker launchRequestChecker) {
        this.statusText = statusText;
        this.launchRequestChecker = launchRequestChecker;
    }

    public String getStatusText() {
        return statusText;
    }

    public LaunchRequestChecker getLaunchRequestChecker() {
        return launchRequestChecker;
    }

    public interface LaunchRequestChecker {
        Task<Boolean> checkLaunchRequestSupported(CastLaunchRequest castLaunchRequest);
    }

    public static class Builder {
        private final Context context;
        private String statusText;
        private LaunchRequestChecker launchRequestChecker;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        public Builder setLaunchRequestChecker(LaunchRequestChecker checker) {
            this.launchRequestChecker = checker;
            return this;
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions(statusText, launchRequestChecker);
        }
    }
}
