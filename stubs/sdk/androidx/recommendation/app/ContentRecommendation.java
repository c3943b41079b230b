// Stand-in for androidx.recommendation.app.ContentRecommendation (androidx.recommendation is not served): a
// content recommendation for the launcher's row on devices before Android 8, posted as a notification.
package androidx.recommendation.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public final class ContentRecommendation {
    public static final String EXTRA_BACKGROUND_IMAGE_URL = "android.backgroundImageUri";

    private final String idTag;
    private final String title;
    private final String text;
    private final int badgeIconId;
    private final Bitmap contentImage;
    private final String backgroundImageUri;
    private final int intentType;
    private final Intent intent;
    private final int requestCode;
    private final Bundle intentOptions;

    private ContentRecommendation(Builder builder) {
        idTag = builder.idTag;
        title = builder.title;
        text = builder.text;
        badgeIconId = builder.badgeIconId;
        contentImage = builder.contentImage;
        backgroundImageUri = builder.backgroundImageUri;
        intentType = builder.intentType;
        intent = builder.intent;
        requestCode = builder.requestCode;
        intentOptions = builder.intentOptions;
    }

    public String getIdTag() {
        return idTag;
    }

    /**
     * The notification that carries this recommendation: title, text, badge as small icon, the
     * image as large icon, the background URI in the extras, and the content intent to start.
     */
    public Notification getNotificationObject(Context context) {
        Notification.Builder builder = new Notification.Builder(context)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(badgeIconId)
                .setLocalOnly(true)
                .setOngoing(true);
        if (contentImage != null) {
            builder.setLargeIcon(contentImage);
        }
        Bundle extras = new Bundle();
        if (backgroundImageUri != null) {
            extras.putString(EXTRA_BACKGROUND_IMAGE_URL, backgroundImageUri);
        }
        builder.setExtras(extras);
        if (intent != null) {
            PendingIntent pendingIntent;
            if (intentType == 2) {
                pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            } else if (intentType == 3) {
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE, intentOptions);
            }
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    public static final class Builder {
        private String idTag;
        private String title;
        private String text;
        private int badgeIconId;
        private Bitmap contentImage;
        private String backgroundImageUri;
        private int intentType;
        private Intent intent;
        private int requestCode;
        private Bundle intentOptions;

        public Builder setIdTag(String idTag) {
            this.idTag = idTag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBadgeIcon(int iconResourceId) {
            this.badgeIconId = iconResourceId;
            return this;
        }

        public Builder setContentImage(Bitmap image) {
            this.contentImage = image;
            return this;
        }

        public Builder setBackgroundImageUri(String imageUri) {
            this.backgroundImageUri = imageUri;
            return this;
        }

        /**
         * intentType 1 starts an activity, 2 a service, 3 sends a broadcast.
         */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            // The type and intent are stored without checks, so a null intent or a type other than
            // 2 or 3 passes; the androidx builder throws IllegalArgumentException here for a type
            // that is not one of its activity, broadcast or service constants.
            this.intentType = intentType;
            this.intent = intent;
            this.requestCode = requestCode;
            this.intentOptions = options;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
