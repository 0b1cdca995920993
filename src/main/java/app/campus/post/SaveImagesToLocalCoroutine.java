/*
 * Copies each selected gallery item into a draft folder under the app's files directory and builds
 * an ImageModel that points at the copy. The work runs in one pass of invokeSuspend with no
 * suspension point, and invoke builds a fresh instance through create and runs it at once. Each
 * copy is named by the hash string of its source plus the source extension, so picking the same
 * picture twice reuses one file. A missing or failing item is logged and left out, so the result
 * can be shorter than items but keeps their order.
 */
package app.campus.post;

import com.soltarex.album.api.data.Item;
import com.soltarex.entitys.ImageModel;
import com.soltarex.post.activity.CampusPostActivity;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.FileMd5Util;

import app.log.AppLogger;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// 在协程中把所选图片复制到本地草稿目录，并返回对应的 ImageModel 列表
@DebugMetadata(c = "com.soltarex.post.activity.CampusPostActivity$saveImagesToLocal$2", f = "CampusPostActivity.kt", l = {}, m = "invokeSuspend")
public final class SaveImagesToLocalCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final List<Item> items;
  public final CampusPostActivity activity;

  public SaveImagesToLocalCoroutine(CampusPostActivity activity,
                                    List items,
                                    Continuation continuation) {
    super(2, continuation);
    this.items = items;
    this.activity = activity;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

    // Rethrows if the value passed in carries a failure, before any file work starts.
    ResultKt.throwOnFailure(object);

    final List<ImageModel> imageList = new ArrayList<>();
    // 获取沙盒目录：/Android/data/包名/files/
    File externalFilesDir = XYUtilsCenter.getApplication().getExternalFilesDir(null);
    // 外部目录不可用时退回到内部文件目录
    if (externalFilesDir == null) {
      externalFilesDir = XYUtilsCenter.getApplication().getFilesDir();
    }
    // With external storage the folder is post/draft/images under the external files directory;
    // otherwise the same relative path sits under the internal files directory.
    File draftImagesDir = new File(externalFilesDir, "post/draft/images");
    // 确保目录存在
    if (!draftImagesDir.exists()) {
      draftImagesDir.mkdirs();
    }

    Iterator<Item> itr = this.items.iterator();
    while (itr.hasNext()) {
      Item localMedia = itr.next();
      try {
        final String sourcePath = localMedia.getPath();
        File sourceFile = new File(sourcePath);

        if (!sourceFile.exists()) {
          AppLogger.warn(this.activity.getTAG(), "源图片不存在，跳过: " + sourcePath);
          continue;
        }

        // 使用由源文件计算出的标识作为文件名，避免重复保存
        File destFile;
        String fileMd5 = FileMd5Util.getFileMd5(sourcePath);
        String str = FilesKt.getExtension(sourceFile);
        // A name with no dot has an empty extension: a hash abc for file "photo" gives abc.jpg,
        // while "a.PNG" gives abc.PNG with its case kept.
        if (str.isEmpty()) {
          str = "jpg";
        }
        String fileName = fileMd5 + "." + str;
        destFile = new File(draftImagesDir, fileName);

        // 目标文件已存在时，检查文件名、扩展名和大小是否都匹配
        boolean shouldSave = true;
        if (destFile.exists()) {
          String existingFileNameWithoutExt = destFile.getName();
          int lastDotIndex = StringsKt.lastIndexOf(existingFileNameWithoutExt, ".", StringsKt.getLastIndex(existingFileNameWithoutExt), false);
          if (lastDotIndex != -1) {
            existingFileNameWithoutExt = existingFileNameWithoutExt.substring(0, lastDotIndex);
          }
          String existingExtension = FilesKt.getExtension(destFile);
          long existingFileSize = destFile.length();
          // The copy is skipped only when these sizes match and are above zero; an empty source is
          // copied again on every run, and any size difference leads to an overwrite.
          long sourceFileSize = sourceFile.length();

          // 文件名、扩展名和大小都匹配（且大小大于 0），才跳过保存
          if (Intrinsics.areEqual(existingFileNameWithoutExt, fileMd5) && Intrinsics.areEqual(existingExtension, str) &&
              existingFileSize == sourceFileSize && sourceFileSize > 0) {
            // 文件已存在且完全匹配，跳过保存
            shouldSave = false;
          }
        }

        if (shouldSave) {
          // 复制文件（目标不存在或不匹配时），覆盖已有文件
          FilesKt.copyTo(sourceFile /* 源 */, destFile /* 目标 */, true, 8192);
          AppLogger.debug(this.activity.getTAG(),
                  "图片已保存: " + destFile.getAbsolutePath() + " (大小: " + sourceFile.length() + "字节)");
        }

        // 创建 ImageModel 对象（类型、文件 id 与比例取默认值）
        ImageModel imageModel = new ImageModel(
                ImageModel.TYPE_IMAGE,
                destFile.getAbsolutePath(),
                "",
                "",
                localMedia.width,
                localMedia.height,
                1.0f, 0f, 0f,
                null
        );
        // Only items that got this far are added; width and height come from the source item as
        // given, not from the copied file.
        imageList.add(imageModel);
      } catch (Exception e) {
        // Catching per item keeps one unreadable file or failed copy from stopping the loop.
        AppLogger.error(this.activity.getTAG(), "保存图片失败: " + localMedia.getPath() + ", 错误: " + e.getMessage());
      }
    }

    return imageList;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Runs the new instance directly; since invokeSuspend never returns the suspended marker, the
    // result is the image list itself.
    return ((SaveImagesToLocalCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2))
            .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    final CampusPostActivity activity = this.activity;
    final List items = this.items;
    // The new instance gets the same activity and list references, not copies of them.
    return (Continuation)new SaveImagesToLocalCoroutine(activity , items, (Continuation)completion);
  }


}
