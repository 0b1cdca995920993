package app.campus.post;

import com.soltarex.album.api.data.Item;
import com.soltarex.post.activity.CampusEditPostActivity;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * 显示下载完成的图片协程。
 */
@lz.DebugMetadata(c = "com.soltarex.post.activity.CampusEditPostActivity$downloadAndShowImages$3$1", f = "CampusEditPostActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowDownloadedImagesContinuation extends lz.SuspendLambda implements Function2 {
    public final List<Item> images;
    public final CampusEditPostActivity activity;

    public ShowDownloadedImagesContinuation(CampusEditPostActivity activity, List<Item> images, jz.Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.images = images;
    }

    @Override
    public final jz.Continuation<fz.Unit> create(Object obj, jz.Continuation<?> completion) {
        return (jz.Continuation<fz.Unit>) (jz.Continuation) new ShowDownloadedImagesContinuation(activity, images, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowDownloadedImagesContinuation) (Object) create(p1, (jz.Continuation<?>) p2)).invokeSuspend(fz.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kz.CoroutineSingletons coroutineSingletons = kz.CoroutineSingletons.COROUTINE_SUSPENDED;
        fz.ResultKt.throwOnFailure(obj);
        // An empty list is skipped, so showImages never receives an empty list.
        if (!images.isEmpty()) {
            activity.showImages(images);
        }
        return fz.Unit.INSTANCE;
    }
}
