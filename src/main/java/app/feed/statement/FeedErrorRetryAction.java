/*
 * Zero-argument action in which the type code picks the behaviour. Type 0 runs the callback only
 * if one is set. Any other type logs a push-permission message and then always runs the callback.
 * Both paths return Unit.
 */
package app.feed.statement;

import com.soltarex.feed.list.itembinder.FeedErrorViewBinder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

public final class FeedErrorRetryAction implements Function0 {
    public final int type;
    public final Function0 callback;

    public FeedErrorRetryAction(int type, Function0 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Read only so that the view holder class gets initialised.
                int viewType = FeedErrorViewBinder.ViewHolder.viewType;
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            default:
                AppLogger.debug("CampusPermissionManager", "requestPushPermission, execWithNotifyPermission agree");
                // There is no null check here, so any non-zero type needs a non-null callback, or
                // invoke throws NullPointerException.
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
