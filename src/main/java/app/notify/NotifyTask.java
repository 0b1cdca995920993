/*
 * Defers one notification post as a RunnableTask. The constructor captures the context, id and
 * notification, and execute passes them to the notifier chosen once in NotifierFactory.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;

import task.RunnableTask;

public final class NotifyTask extends RunnableTask {
    public final Context context;
    public final int notificationId;
    public final Notification notification;

    public NotifyTask(Context context, int i, Notification notification) {
        super("ImplBdNum", null, 2, null);
        this.context = context;
        this.notificationId = i;
        this.notification = notification;
    }

    @Override
    public final void execute() {
        NotifierFactory.notifier.showNotification(this.context, this.notificationId, this.notification);
    }
}
