// Stand-in for the Swrve SDK class com.swrve.sdk.config.SwrveConfig. It only keeps the settings
// the app gives it.
package com.swrve.sdk.config;

import com.swrve.sdk.SwrveNotificationConfig;

public class SwrveConfig {
    private SwrveStack selectedStack = SwrveStack.US;
    private SwrveNotificationConfig notificationConfig;

    public void setSelectedStack(SwrveStack selectedStack) {
        this.selectedStack = selectedStack;
    }

    public SwrveStack getSelectedStack() {
        return selectedStack;
    }

    public void setNotificationConfig(SwrveNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }
}
