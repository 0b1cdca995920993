/*
 * Zero-argument load-more action. Both type branches run the optional callback and return Unit;
 * they differ only in which view holder class they touch first.
 */
package app.feed.statement;

import com.soltarex.feed.list.itembinder.DailyFeedLoadMoreViewBinder;
import com.soltarex.feed.list.itembinder.FeedLoadMoreItemViewBinder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FeedLoadMoreAction implements Function0 {
    public final int type;
    public final Function0 callback;

    public FeedLoadMoreAction(int type, Function0 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The callback is read once up front, and both branches use this local.
        Function0 callback = this.callback;
        // The view holder fields are read only so that their classes get initialised.
        switch (this.type) {
            case 0:
                int initialValue = DailyFeedLoadMoreViewBinder.ViewHolder.INITIAL_VALUE;
                // A null callback turns the action into a no-op that still returns Unit; the same
                // holds in the default branch.
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            default:
                int loadMoreType = FeedLoadMoreItemViewBinder.ViewHolder.TYPE_LOAD_MORE;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
