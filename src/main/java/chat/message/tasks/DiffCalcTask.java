/*
 * Wraps one of two deferred jobs as a no-argument function that returns Unit. Kind 0 updates a
 * message's operation status in MessageCache, passing false as the flag. Kind 1 diffs two lists
 * and hands the result to the main thread. The constructor used fixes kind, and invoke casts the
 * Object fields back to the types that kind stored.
 */
package chat.message.tasks;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.chat.datacenter.message.MessageCache;

import diff.DiffAdapterHelper;
import diff.DiffCallback;
import diff.DiffResultRunnable;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;

import tasks.ThreadManager;

public final class DiffCalcTask implements Function0 {
    public final int kind;
    public final int number;
    /**
     * For kind 0, first, second and third hold the cache, chat id and uuid, and number holds the
     * new state; for kind 1 they hold the new list, old list and helper, and number holds the
     * version.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DiffCalcTask(MessageCache messageCache, String chatId, int newState, String uuid) {
        this.kind = 0;
        this.first = messageCache;
        this.second = chatId;
        this.number = newState;
        this.third = uuid;
    }

    public DiffCalcTask(List newList, List oldList, DiffAdapterHelper diffAdapterHelper, int version) {
        this.kind = 1;
        this.first = newList;
        this.second = oldList;
        this.third = diffAdapterHelper;
        this.number = version;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MessageCache) this.first).updateMessageOperationStatus((String) this.second, false, (String) this.third, this.number);
                return Unit.INSTANCE;
            default:
                List newList = (List) this.first;
                List oldList = (List) this.second;
                DiffAdapterHelper diffAdapterHelper = (DiffAdapterHelper) this.third;
                // calculateDiff runs on whatever thread calls invoke; only delivery of the result
                // moves to the main thread.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(newList, oldList, diffAdapterHelper.itemCallback));
                ThreadManager.postToMainThread(new DiffResultRunnable(diffAdapterHelper, this.number, newList, diffResult));
                return Unit.INSTANCE;
        }
    }
}
