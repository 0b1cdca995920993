/*
 * Coroutine body that hands already-downloaded album items to the edit-post activity for display.
 * create copies the captured activity and list into a new instance for the given continuation.
 * invoke creates that instance and runs it with Unit. invokeSuspend shows the list only when it
 * has at least one item, without suspending.
 */
package app.campus.post;

import com.soltarex.album.api.data.Item;
import com.soltarex.post.activity.CampusEditPostActivity;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * 显示下载完成的图片协程。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.post.activity.CampusEditPostActivity$downloadAndShowImages$3$1", f = "CampusEditPostActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowDownloadedImagesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final List<Item> images;
    public final CampusEditPostActivity activity;

    public ShowDownloadedImagesContinuation(CampusEditPostActivity activity, List<Item> images, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.images = images;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ShowDownloadedImagesContinuation(activity, images, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowDownloadedImagesContinuation) (Object) create(p1, (kotlin.coroutines.Continuation<?>) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resumed result before the list is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        if (!images.isEmpty()) {
            activity.showImages(images);
        }
        return kotlin.Unit.INSTANCE;
    }
}
