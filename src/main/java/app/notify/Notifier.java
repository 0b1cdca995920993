/*
 * Shows a notification under an integer id for a given context.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;

public interface Notifier {
    void showNotification(Context context, int i, Notification notification);
}
