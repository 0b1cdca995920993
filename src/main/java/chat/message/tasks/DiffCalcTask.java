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

/**
 * Deferred call whose kind is set by the constructor used. Kind 0 forwards to the message cache.
 * Kind 1 diffs two lists for the helper.
 */
public final class DiffCalcTask implements Function0 {
    public final int kind;
    public final int number;
    public final Object first;
    public final Object second;
    public final Object third;

    public DiffCalcTask(MessageCache messageCache, String str, int i, String str2) {
        this.kind = 0;
        this.first = messageCache;
        this.second = str;
        this.number = i;
        this.third = str2;
    }

    public DiffCalcTask(List list, List list2, DiffAdapterHelper diffAdapterHelper, int i) {
        this.kind = 1;
        this.first = list;
        this.second = list2;
        this.third = diffAdapterHelper;
        this.number = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MessageCache) this.first).updateMessageOperationStatus((String) this.second, false, (String) this.third, this.number);
                return Unit.INSTANCE;
            default:
                List list = (List) this.first;
                List list2 = (List) this.second;
                DiffAdapterHelper diffAdapterHelper = (DiffAdapterHelper) this.third;
                // The diff is computed on whatever thread calls invoke. Only the result is posted
                // to the main thread, so the adapter is updated there.
                DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new DiffCallback(list, list2, diffAdapterHelper.itemCallback));
                ThreadManager.postToMainThread(new DiffResultRunnable(diffAdapterHelper, this.number, list, calculateDiff));
                return Unit.INSTANCE;
        }
    }
}
