/*
 * Immutable value holding a notification id, a Notification and a foreground service type, with
 * equality over all three. The constructor sets each field once and the getters return it
 * unchanged.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {

    private final int mNotificationId;

    private final Notification mNotification;

    private final int mForegroundServiceType;

    /**
     * The notification is stored as given; equals and hashCode later call methods on it, so a null
     * notification makes them throw NullPointerException.
     */
    public ForegroundInfo(int notificationId,
                          Notification notification, int foregroundServiceType) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    /**
     * Returns the foreground service type.
     */
    public int getForegroundServiceType() {
        return mForegroundServiceType;
    }

    /**
     * @return The {@link Notification} associated with the {@code id}
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * @return The foreground {@link Notification} ID
     */
    public int getNotificationId() {
        return mNotificationId;
    }

    /**
     * Equal only to another ForegroundInfo with the same id, the same service type and a
     * Notification that equals this one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) return false;
        if (mForegroundServiceType != that.mForegroundServiceType) return false;
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31. For example, id 1 and type 2 give 31*1+2 = 33,
        // then 33*31 plus the notification's hash code.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId="
                + mNotificationId
                + ", mForegroundServiceType="
                + mForegroundServiceType
                + ", mNotification="
                + mNotification
                + '}';
    }
}
