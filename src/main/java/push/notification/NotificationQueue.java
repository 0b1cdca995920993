/*
 * Keeps pending notification beans in a static list. showNext drops the last bean and shows the
 * new last one through NotificationTask, or cancels notification 51 when the list is already
 * empty.
 */
package push.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.LinkedList;

public final class NotificationQueue
{
    public final static void showNext(Context context) {
        if (!queue.isEmpty()) {
            // Example: for queue [a, b], b is dropped and a task starts for a; a one-item queue is
            // simply emptied.
            XhsNotificationBean bean = queue.removeLast();

            if (!queue.isEmpty()) {
                // should show next in queue
                NotificationTask task = new NotificationTask(context, queue.getLast());
                task.execute();
            }
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(51);
        }
    }

    public final static LinkedList<XhsNotificationBean> queue = new LinkedList<>();
}
