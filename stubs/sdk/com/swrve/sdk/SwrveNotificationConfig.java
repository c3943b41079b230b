// Stand-in for the Swrve SDK class com.swrve.sdk.SwrveNotificationConfig and its Builder. It only
// keeps the icons, channel and activity the app gives it.
package com.swrve.sdk;

import android.app.Activity;
import android.app.NotificationChannel;

/**
 * Unlike the Swrve SDK class, which offers getters for these values so it can build notifications,
 * this stub only stores them and has no getters.
 */
public class SwrveNotificationConfig {
    private final int iconDrawableId;
    private final int iconMaterialDrawableId;
    private final NotificationChannel defaultNotificationChannel;
    private final Class<? extends Activity> activityClass;
    private final int largeIconDrawableId;

    private SwrveNotificationConfig(Builder builder) {
        this.iconDrawableId = builder.iconDrawableId;
        this.iconMaterialDrawableId = builder.iconMaterialDrawableId;
        this.defaultNotificationChannel = builder.defaultNotificationChannel;
        this.activityClass = builder.activityClass;
        this.largeIconDrawableId = builder.largeIconDrawableId;
    }

    public static class Builder {
        private final int iconDrawableId;
        private final int iconMaterialDrawableId;
        private final NotificationChannel defaultNotificationChannel;
        private Class<? extends Activity> activityClass;
        private int largeIconDrawableId;

        /**
         * The channel may be null below API 26.
         */
        public Builder(int iconDrawableId, int iconMaterialDrawableId, NotificationChannel defaultNotificationChannel) {
            this.iconDrawableId = iconDrawableId;
            this.iconMaterialDrawableId = iconMaterialDrawableId;
            this.defaultNotificationChannel = defaultNotificationChannel;
        }

        public Builder activityClass(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder largeIconDrawableId(int largeIconDrawableId) {
            this.largeIconDrawableId = largeIconDrawableId;
            return this;
        }

        public SwrveNotificationConfig build() {
            return new SwrveNotificationConfig(this);
        }
    }
}
