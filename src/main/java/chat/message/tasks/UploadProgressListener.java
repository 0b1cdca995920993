/*
 * Reports upload progress for the item at index count in a list. Each call receives that item's
 * fraction done, logs the item and total percentages, and forwards the combined fraction for the
 * whole list to callback.
 */
package chat.message.tasks;

import com.soltarex.chat.datacenter.message.MessageRepository;

import app.log.AppLogger;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.ComposeUiUtils;

/**
 * Kind 1 turns one item's progress into overall progress across the list. Kind 0 (upload results
 * to the message repository) is left out: nothing makes it, and MessageRepository.handleUploadResult
 * is written nowhere.
 */
public final class UploadProgressListener implements Function1 {
    public final Function1 callback;
    public final int count;
    public final int kind;
    public final Object source;

    public UploadProgressListener(int i, List list, Function1 function1) {
        this.kind = 1;
        this.count = i;
        this.source = list;
        this.callback = function1;
    }

    public UploadProgressListener(MessageRepository messageRepository, int i, Function1 function1) {
        this.kind = 0;
        this.source = messageRepository;
        this.count = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            default:
                List list = (List) this.source;
                // The argument must be a Double; a null unboxes to a NullPointerException.
                double doubleValue = (Double) obj;
                // Items before index count are treated as complete. With 4 items, count 1 and
                // progress 0.5, the total is (1 + 0.5) / 4 = 0.375, logged as 37%.
                double size = (this.count + doubleValue) / list.size();
                // The int casts truncate the percentages rather than rounding them, so 0.375 logs
                // as 37, not 38.
                AppLogger.debug("FeedDetailCommentImageManager", ComposeUiUtils.newBuilderMixed("uploadAndGetSelectedImages: Item[", this.count, "] progress: ", (int) (doubleValue * 100), "%, total: ").append((int) (size * 100)).append("%").toString());
                this.callback.invoke(Double.valueOf(size));
                return Unit.INSTANCE;
        }
    }
}
