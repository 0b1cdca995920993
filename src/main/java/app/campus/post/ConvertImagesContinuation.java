/*
 * Coroutine body that turns a list of ImageModel entries into album Item objects and passes them
 * to the activity for display. create copies the captured activity and image list into a fresh
 * instance bound to the given continuation. invoke builds that instance and runs invokeSuspend
 * with Unit, which does the whole conversion without suspending.
 */
package app.campus.post;

import com.soltarex.album.api.data.Item;
import com.soltarex.entitys.ImageModel;
import com.soltarex.post.activity.CampusPostActivity;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片转换协程。
 *
 * 将 ImageModel 转换为 Item 并显示。
 */
@DebugMetadata(c = "com.soltarex.post.activity.CampusPostActivity$initDefaultData$2$1", f = "CampusPostActivity.kt", l = {}, m = "invokeSuspend")
public final class ConvertImagesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<ImageModel> images;
    public final CampusPostActivity activity;

    public ConvertImagesContinuation(CampusPostActivity activity, List<ImageModel> images, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 shape: a receiver plus a continuation.
        super(2, continuation);
        this.images = images;
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ConvertImagesContinuation(activity, images, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConvertImagesContinuation) (Object) create(obj, (kotlin.coroutines.Continuation<?>) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        List<ImageModel> list = images;
        // Because a List is a Collection, collectionSizeOrDefault returns the list's own size
        // here, so the result list is sized exactly.
        ArrayList items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ImageModel imageModel : list) {
            // Each URL is treated as a local file path; File.length() gives 0 when no such file
            // exists.
            File file = new File(imageModel.getUrl());
            String extension = kotlin.io.FilesKt.getExtension(file);
            // A path without an extension, for example /x/photo, yields an empty extension and is
            // labelled image/jpg, while /x/photo.png yields image/png.
            if (extension.length() == 0) {
                extension = "jpg";
            }
            items.add(new Item(0L, "image/" + extension, file.getAbsolutePath(), file.length(), imageModel.getWidth(), imageModel.getHeight()));
        }
        // An empty input list leaves the activity untouched.
        if (!items.isEmpty()) {
            activity.showImages(items);
        }
        return kotlin.Unit.INSTANCE;
    }
}
