/*
 * Crops the part of the activity's photoView image that lies under a square of side cropSize,
 * centred at (centerX, centerY), and saves it as a JPEG in the cache directory. On success it
 * posts AvatarCropResultEvent with the file path and finishes the activity. run() maps the square
 * from view to image coordinates through the inverse display matrix and clamps it to the drawable
 * bounds. It then draws the drawable through a matrix that stretches that region over a new
 * bitmap. Results go back into the activity's bitmap and defaultPath fields, and any failure ends
 * with a toast while the activity stays open.
 */
package app.avatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.log.AppLogger;

import com.soltarex.album.uidepend.avatar.AvatarImagePreviewActivity;

import eventbus.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

/**
 * 头像裁切任务
 * <p>
 * 按圆形遮罩区域裁切PhotoView中显示的图片，保存到缓存目录后发送裁切结果事件。
 *
 * @param context    AvatarImagePreviewActivity上下文
 * @param centerX    裁切区域中心X坐标(相对于photoView的坐标)
 * @param centerY    裁切区域中心Y坐标(相对于photoView的坐标)
 * @param cropSize   裁切区域大小(宽高相等)
 */
public final class AvatarCropTask implements Runnable {

    /**
     * The activity whose photoView is read and whose bitmap and defaultPath fields receive the
     * results.
     */
    public final AvatarImagePreviewActivity context;
    public final int centerX;
    public final int centerY;
    /**
     * cropSize is both the side of the square in view pixels and the side of the output bitmap, so
     * the output has view-pixel resolution whatever the zoom level.
     */
    public final int cropSize;

    public AvatarCropTask(AvatarImagePreviewActivity context, int centerX, int centerY, int cropSize) {
        this.context = context;
        this.centerX = centerX;
        this.centerY = centerY;
        this.cropSize = cropSize;
    }

    @Override
    public void run() {
        final int centerX = this.centerX;
        final int centerY = this.centerY;
        final int cropSize = this.cropSize;
        final AvatarImagePreviewActivity context = this.context;

        // 1. 获取PhotoView中显示的图片Drawable
        Drawable drawable = context.photoView.getDrawable();
        Bitmap croppedBitmap = null;

        // A null drawable skips the crop and falls through with a null bitmap, which ends in the
        // failure toast.
        if (drawable != null) {
            // Any exception in here, including the one createBitmap throws for a cropSize of zero
            // or less, leaves croppedBitmap null.
            try {
                // 2. 创建裁切后的Bitmap
                croppedBitmap = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(croppedBitmap);

                // 3. 获取图片在PhotoView中的显示矩阵
                Matrix imageMatrix = new Matrix();
                // Matrix.set copies the values, so the mapping below uses a snapshot of the
                // current zoom and pan.
                imageMatrix.set(context.photoView.attacher.getDisplayMatrix());

                // The drawable bounds give the image coordinate space that the crop rectangle is
                // clamped to below.
                Rect drawableBounds = drawable.getBounds();
                float imageWidth = drawableBounds.width();
                float imageHeight = drawableBounds.height();

                // 4. 计算CircleMaskView在PhotoView坐标系中的裁切区域
                // centerX, centerY 已经是相对于photoView的坐标，直接使用
                float cropLeft = centerX - cropSize / 2f;
                float cropTop = centerY - cropSize / 2f;
                float cropRight = centerX + cropSize / 2f;
                float cropBottom = centerY + cropSize / 2f;
                // Example: centerX 540, centerY 960 and cropSize 800 give the view rectangle (140,
                // 560, 940, 1360).
                RectF cropRect = new RectF(cropLeft, cropTop, cropRight, cropBottom);

                int photoViewWidth = context.photoView.getWidth();
                int photoViewHeight = context.photoView.getHeight();
                RectF displayRect = new RectF();
                imageMatrix.mapRect(displayRect, new RectF(0f, 0f, imageWidth, imageHeight));

                // 5. 通过逆矩阵把裁切区域转换到图片坐标系，并限制在图片范围内
                Matrix inverseMatrix = new Matrix();
                // Continuing the example, a display matrix that scales by 2 with no translation
                // inverts to map (140, 560, 940, 1360) to (70, 280, 470, 680) in image pixels. If
                // the matrix cannot be inverted, the rectangle keeps its view coordinates and is
                // only clamped.
                if (imageMatrix.invert(inverseMatrix)) {
                    inverseMatrix.mapRect(cropRect);
                }
                // Clamping trims any part of the square that lies outside the image, so the
                // rectangle may stop being square. FILL below then scales each axis separately to
                // cover the whole output.
                cropRect.left = RangesKt.coerceIn(cropRect.left, 0f, imageWidth);
                cropRect.top = RangesKt.coerceIn(cropRect.top, 0f, imageHeight);
                cropRect.right = RangesKt.coerceIn(cropRect.right, 0f, imageWidth);
                cropRect.bottom = RangesKt.coerceIn(cropRect.bottom, 0f, imageHeight);

                AppLogger.debug("AvatarImagePreviewActivity", "=== 裁切调试信息 ===");
                AppLogger.debug("AvatarImagePreviewActivity", "PhotoView尺寸: " + context.photoView.getWidth() + "x" + context.photoView.getHeight());
                AppLogger.debug("AvatarImagePreviewActivity", "CircleMaskView中心: (" + centerX + ", " + centerY + ")");
                AppLogger.debug("AvatarImagePreviewActivity", "裁切区域大小: " + cropSize + "x" + cropSize);
                AppLogger.debug("AvatarImagePreviewActivity", "图片原始尺寸: " + (int) imageWidth + "x" + (int) imageHeight);
                AppLogger.debug("AvatarImagePreviewActivity", "PhotoView坐标系裁切区域: " + cropRect);
                AppLogger.debug("AvatarImagePreviewActivity", "图片坐标系裁切区域: left=" + (int) cropRect.left + ", top=" + (int) cropRect.top + ", right=" + (int) cropRect.right + ", bottom=" + (int) cropRect.bottom);

                // 6. 使用Canvas绘制裁切后的图片
                // 将裁切区域映射到（0,0）到（cropSize,cropSize）

                // 保存Canvas状态
                int saveCount = canvas.save();
                // The finally restores the canvas matrix even if drawing throws.
                try {
                    // 计算缩放比例，将裁切区域映射到cropSize x cropSize
                    Matrix matrix = new Matrix();
                    RectF srcRect = cropRect; // 源区域（图片坐标系）
                    RectF dstRect = new RectF(0, 0, cropSize, cropSize); // 目标区域（从左上角开始）
                    // Continuing the example, mapping (70, 280, 470, 680) onto (0, 0, 800, 800)
                    // gives scale 2 and translation (-140, -560). Only the selected region lands
                    // inside the bitmap, and the rest of the drawable falls outside and is
                    // clipped.
                    matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);

                    // setMatrix replaces the canvas transform outright rather than combining with
                    // it.
                    canvas.setMatrix(matrix);

                    // 绘制整个drawable到Canvas
                    // Canvas会应用matrix变换，将裁切区域映射到(0,0)到(cropSize,cropSize)
                    drawable.draw(canvas);

                } finally {
                    // 恢复Canvas状态
                    canvas.restoreToCount(saveCount);
                }

            } catch (Exception e) {
                // The failure is only logged here; the null bitmap is reported by the toast
                // further down.
                AppLogger.error("AvatarImagePreviewActivity", "裁切失败: " + e.getMessage());
                e.printStackTrace();
                croppedBitmap = null;
            }
        }

        // 7. 保存裁切后的Bitmap
        context.bitmap = croppedBitmap;

        // The activity's bitmap field has already been set, so it is cleared to null when cropping
        // fails.
        if (croppedBitmap == null) {
            // 裁切失败
            Toast.makeText(context, "图片处理失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // The millisecond timestamp gives each save its own file name.
        File croppedFile = new File(context.getCacheDir(), "cropped_avatar_" + System.currentTimeMillis() + ".jpg");

        String result;
        try {
            // closeFinally closes the stream in every case. When the body has thrown, a failure
            // while closing is attached to the original exception as suppressed.
            final FileOutputStream os = new FileOutputStream(croppedFile);
            Throwable exception = null;
            try {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Quality 100 is the highest JPEG setting. A false return becomes an IOException,
                // so it takes the same delete-and-clear path as a write error.
                boolean success = croppedBitmap.compress(format, 100, os);
                if (!success) {
                    throw new IOException("Bitmap.compress() returned false");
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e3) {
                exception = e3;
                // The original failure is rethrown: Exceptions reach the outer catch, while Errors
                // leave run().
                throw e3;
            } finally {
                CloseableKt.closeFinally(os, exception);
            }
            result = croppedFile.getAbsolutePath();
            AppLogger.debug("AvatarImagePreviewActivity", "保存成功: " + result + " (" + croppedFile.length() + " bytes)");
        } catch (Exception e) {
            AppLogger.error("AvatarImagePreviewActivity", "保存失败: " + e.getMessage(), e);
            // The partly written file is deleted, and the empty result marks the failure.
            croppedFile.delete();
            result = "";
        }
        // defaultPath is written on both outcomes, and an empty string means the save failed.
        context.defaultPath = result;

        // Only a non-empty path posts the event and closes the page; otherwise the user stays on
        // the preview with a toast.
        if (context.defaultPath.length() > 0) {
            AppLogger.debug("AvatarImagePreviewActivity", "裁切图片已保存到: " + context.defaultPath);
            // 8. 发送裁切结果事件，通知图片选择页面
            RxBus.post(new AvatarCropResultEvent(context.defaultPath));
            // 9. 结束当前页面
            context.finish();
        } else {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

}
