/*
 * Returns a new Notification.ProgressStyle with default settings on every call.
 */
package unnamed;

import android.app.Notification;

public abstract class ProgressStyleFactory {
    public static Notification.ProgressStyle create() {
        return new Notification.ProgressStyle();
    }
}
