/*
 * Saves a downloaded bitmap to the device gallery for a chat image preview bottom bar. Fresco
 * calls one of the two result hooks. A non-null bitmap is written under a name built from the
 * current time, and a kind-0 DeferredAction is handed to the save helper as its completion step.
 * That step carries the file name, the bar and the url. A failed download or a null bitmap only
 * logs an error and shows a failure toast.
 */
package app.preview;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import com.soltarex.album.preview.view.ChatImagePreviewBottomBar;

import app.log.AppLogger;
import account.privacy.BoundedKeyCache;
import app.image.util.BitmapUtils;
import unnamed.HashStringHelpers;
import widgets.toast.ToastDispatcher;

public final class BitmapSaveCallback extends BaseBitmapDataSubscriber {
    public final ChatImagePreviewBottomBar bottomBar;
    public final String url;

    /**
     * The url is kept only so the completion step can hand it to the bar's download click
     * listener.
     */
    public BitmapSaveCallback(ChatImagePreviewBottomBar chatImagePreviewBottomBar, String url) {
        this.bottomBar = chatImagePreviewBottomBar;
        this.url = url;
    }

    @Override
    public final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        AppLogger.error("ChatImagePreviewBottomBar", "Fresco下载图片失败");
        ToastDispatcher.showMessage("保存失败，请重试");
    }

    @Override
    public final void onNewResultImpl(Bitmap bitmap) {
        // A successful data source can still deliver a null bitmap, so that case gets its own log
        // line and toast.
        if (bitmap != null) {
            // The name joins the "IMG_" prefix, the current epoch milliseconds and the ".jpg"
            // extension, so saves made in different milliseconds get different names.
            String concatLongString = HashStringHelpers.concatLongString("IMG_", System.currentTimeMillis(), ".jpg");
            ChatImagePreviewBottomBar chatImagePreviewBottomBar = this.bottomBar;
            // The same name goes both to the save call and into the completion action, which logs
            // that name once the save reports success.
            BitmapUtils.saveImageToGallery(chatImagePreviewBottomBar.getContext(), bitmap, concatLongString, new DeferredAction(concatLongString, chatImagePreviewBottomBar, this.url), new BoundedKeyCache(1));
            return;
        }
        AppLogger.error("ChatImagePreviewBottomBar", "下载的Bitmap为空");
        ToastDispatcher.showMessage("保存失败请重试");
    }
}
