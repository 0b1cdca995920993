/*
 * Implements the screenshot host by forwarding most queries to the wrapped monitor's pageProvider.
 * When that provider is absent it falls back to null, to the given bounds or to reporting busy.
 * reportCapture carries the main path: it forwards the capture, records an RN render error for a
 * nonzero type when force capture is explicitly off, and copies node data from the activity. It
 * then writes the color into extra and decides how the screenshot reaches detectSolneTec. Type 3
 * results that are not full white may attach an inline JPEG or start a sampled PNG upload whose
 * callback calls detectSolneTec later. Otherwise detectSolneTec is called at the end with an empty
 * image string.
 */
package app.solnetec;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;

import bitmap.SolneTecResult;

import com.lorvodex.android.page.monitor.ScreenshotContext;
import com.lorvodex.android.page.monitor.ScreenshotHost;
import com.lorvodex.uploader.api.BatchParams;
import com.lorvodex.uploader.api.FileBatchUploader;
import com.lorvodex.uploader.api.RobusterClient;
import com.lorvodex.utils.core.FileMd5Util;
import com.lorvodex.xhsreactnative.hybrid.monitor.H5SolneTecEvent;
import com.lorvodex.xhsreactnative.hybrid.monitor.RNSolneTecEvent;

import app.log.AppLogger;
import app.preload.ReportSink;

import kotlin.collections.CollectionsKt;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

import errors.ErrorCollector;
import errors.ErrorType;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SolneTecMonitorDelegate implements ScreenshotHost {

    /**
     * Monitor whose pageProvider, error collector, deeplink and page fields every method here
     * reads; being final, it is fixed at construction.
     */
    public final SolneTecMonitor wrapped;

    public SolneTecMonitorDelegate(SolneTecMonitor monitor) {
        this.wrapped = monitor;
    }

    @Override
    public final ScreenshotContext getCaptureContext() {
        ScreenshotHost s = wrapped.pageProvider;
        return s != null ? s.getCaptureContext() : null;
    }

    @Override
    public final Rect cropBitmap(Bitmap bitmap, Rect bounds) {
        ScreenshotHost s = wrapped.pageProvider;
        // The provider's crop wins; with no provider, or a null crop, the original bounds are
        // returned unchanged.
        if (s != null) {
            Rect local_rect = s.cropBitmap(bitmap, bounds);
            if (local_rect != null) {
                return local_rect;
            }
        }
        return bounds;
    }

    @Override
    public final boolean isCaptureEnabled() {
        // Unlike the other queries, this answer does not consult the provider.
        return false;
    }

    @Override
    public final Boolean getForceCapture() {
        // Returns no preference, which is distinct from an explicit FALSE.
        return null;
    }

    @Override
    public final Set<Integer> getIgnoredViewIds() {
        ScreenshotHost s = wrapped.pageProvider;
        return s != null ? s.getIgnoredViewIds() : null;
    }

    @Override
    public final boolean isBusy() {
        ScreenshotHost s = wrapped.pageProvider;
        // A missing provider counts as busy rather than idle.
        return s != null ? s.isBusy() : true;
    }

    @Override
    public final void reportCapture(SolneTecResult solneTecResult, Bitmap bitmap, Rect rect, JSONObject jSONObject) throws IOException, JSONException {
        JSONObject extra = jSONObject;
        SolneTecMonitor solneTecMonitor = this.wrapped;
        ScreenshotHost screenshotHost = solneTecMonitor.pageProvider;
        if (screenshotHost != null) {
            // The provider sees the capture first, before this method overwrites message and
            // checkCount on the result below.
            screenshotHost.reportCapture(solneTecResult, bitmap, rect, jSONObject);
        }
        int itemCount = solneTecResult.type;
        // Type 0 skips the timeout check. Any other type records an RN render error only when the
        // provider's force capture is exactly FALSE; a null value leaves the flag false.
        if (itemCount != 0) {
            ScreenshotHost pageProvider = solneTecMonitor.pageProvider;
            boolean forceCaptureOff = false;
            if (pageProvider != null) {
                forceCaptureOff = Intrinsics.areEqual(pageProvider.getForceCapture(), Boolean.FALSE);
            }
            if (forceCaptureOff) {
                solneTecMonitor.errorMsgManager.addMessage("Rn Appear Timeout", ErrorType.RN_RENDER_ERROR);
            }
        }
        ScreenshotHost pageProvider2 = solneTecMonitor.pageProvider;
        ScreenshotContext captureContext = pageProvider2 != null ? pageProvider2.getCaptureContext() : null;
        WeakReference<Activity> weakReference = captureContext != null ? captureContext.activity : null;
        // Node data is read only when the referenced activity is also a ReportSink.
        Activity referencedActivity = weakReference != null ? weakReference.get() : null;
        ReportSink reportSink = referencedActivity instanceof ReportSink ? (ReportSink) referencedActivity : null;
        if (reportSink != null) {
            Object nodeListValue = reportSink.getParams().get("KEY_CONTAINER_INFO_NODE_LIST");
            String str = nodeListValue instanceof String ? (String) nodeListValue : null;
            Object nodeCheckValue = reportSink.getParams().get("KEY_CONTAINER_INFO_NODE_CHECK");
            Integer num = nodeCheckValue instanceof Integer ? (Integer) nodeCheckValue : null;
            // Both values must be present with the expected types; if either is missing or
            // mistyped, the result keeps its previous message and checkCount.
            if (str != null && num != null) {
                solneTecResult.message = str;
                solneTecResult.checkCount = num;
            }
        }
        ErrorCollector errorCollector = solneTecMonitor.errorMsgManager;
        // A null jSONObject is replaced so the color can be written, but the original null is
        // still passed on as the detail argument below.
        if (jSONObject == null) {
            extra = new JSONObject();
        }
        int color = solneTecResult.color;
        // The color is stored as unsigned hex, e.g. -1 (0xFFFFFFFF) becomes "ffffffff".
        extra.put("color", Integer.toHexString(color));
        // A ratio of exactly 100 takes the full-white branch, which is checked before the type-3
        // image branch, so a full-white type-3 result never uploads.
        boolean fullWhite = solneTecResult.ratio == 100;
        if (fullWhite) {
            // Context map of container fields, where isSpa is the spaFlag rendered as text.
            Map mapOf = MapsKt.mapOf(new Pair[]{new Pair<>("containerType", "rn"), new Pair<>("containerSubType", solneTecMonitor.subType), new Pair<>("matchedPath", solneTecMonitor.matchedPath), new Pair<>("isSpa", String.valueOf(solneTecMonitor.spaFlag)), new Pair<>("color", Integer.toHexString(color))});
            if (jSONObject != null) {
                // Caller keys are copied after the fixed entries, so on a name clash the caller's
                // stringified value replaces the fixed one.
                Iterator<String> keys = jSONObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String next = keys.next();
                        Object opt = jSONObject.opt(next);
                        if (opt != null) {
                            mapOf.put(next, opt.toString());
                        }
                    }
                }
            }
            Collections.singletonMap("deeplink", solneTecMonitor.deeplink);
            if (Intrinsics.areEqual("rn", "rn")) {
                new RNSolneTecEvent();
            } else {
                new H5SolneTecEvent();
            }
        } else if (itemCount == 3) {
            // Type 3 reads two remote settings: a flag that selects an inline JPEG, and a
            // percentage sample rate that defaults to 5 for uploading a PNG.
            XYConfigCenterImpl configHolder = ConfigHolder.instance;

            Boolean bool = Boolean.FALSE;
            boolean booleanValue = configHolder.getValue("andorid_white_screen_img_upload_ctrl", new BooleanTypeToken().getType(), bool).booleanValue();

            Integer defaultSampleRate = 5;
            int sampleRate = ((Number) configHolder.getValue("android_hybrid_white_screen_img_upload", new IntegerTypeToken().getType(), defaultSampleRate)).intValue();
            if (booleanValue) {
                // Inline path: the compressed JPEG becomes a base64 data URI that is passed
                // straight to detectSolneTec, after which the method returns.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 5, outputStream);
                    // Quality runs 5, 5, 4, 3, 2, 1, and the loop stops at 0 even if the image is
                    // still large. Integer division means it loops only at 6144 bytes or more,
                    // e.g. 6000 bytes gives 5 and stops.
                    int image = 5;
                    // Recompress with decreasing quality while the image is larger than 5 KB.
                    while (outputStream.toByteArray().length / 1024 > 5 && image > 0) {
                        outputStream.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, image, outputStream);
                        image--;
                    }
                    byte[] imgByte = outputStream.toByteArray();

                    // Flag 0 is Base64.DEFAULT, so the encoded text is wrapped with newlines.
                    String mode = "data:image/jpeg;base64, " + Base64.encodeToString(imgByte, 0);
                    solneTecMonitor.detectSolneTec(solneTecResult, extra, mode, errorCollector, jSONObject, bitmap, rect);
                } catch (Exception e5) {
                    AppLogger.error("HybridSolneTecMonitor", "compress and upload img", e5);
                } finally {
                    outputStream.close();
                }
                return;
            } else if (1 <= sampleRate && sampleRate < 101) {
                long currentTimeMillis = System.currentTimeMillis();
                // nextInt(0, 100) yields 0 to 99, so a rate of 5 uploads on draws 0 through 4,
                // about 5% of captures.
                if (kotlin.random.RandomKt.Random(currentTimeMillis).nextInt(0, 100) < sampleRate) {
                    // The file id is the MD5 of the deeplink plus the current millis and ".png",
                    // so captures of one page differ only by timestamp.
                    String mode = FileMd5Util.md5(solneTecMonitor.deeplink) + "_" + System.currentTimeMillis() + ".png";
                    AppLogger.debug("HybridSolneTecMonitor", "trackSolneTec, type = region, fileId = ".concat(mode));
                    // detectSolneTec runs later from this callback, with the access URL on
                    // success or an empty string on failure.
                    UploadCallback uploadCallback = new UploadCallback(solneTecMonitor, solneTecResult, extra, errorCollector, jSONObject, bitmap, rect);

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // The quality value has no effect on lossless PNG output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                    byte[] base64Mode = outputStream.toByteArray();
                    try {
                        outputStream.close();
                    } catch (Exception e13) {
                        AppLogger.error("HybridSolneTecMonitor", "close ByteArrayOutputStream", e13);
                    }
                    // Uploads one named byte array in the production environment;
                    // BatchUploadCallback turns the outcome into a single UploadCallback
                    // invocation.
                    new FileBatchUploader(new RobusterClient(3, "other", com.lorvodex.uploader.api.Env.PROD)).batchUploadFile(new BatchParams(CollectionsKt.emptyList(), CollectionsKt.mutableListOf(new String[]{mode}), Collections.singletonList(base64Mode), CollectionsKt.emptyList()), new BatchUploadCallback(uploadCallback));
                    // Returning here leaves detectSolneTec to the upload callback.
                    return;
                }
            }
        }
        // Reached for full-white results, for types other than 3, and for type 3 when neither the
        // inline nor the sampled upload applies.
        solneTecMonitor.detectSolneTec(solneTecResult, extra, "", errorCollector, jSONObject, bitmap, rect);
    }

    @Override
    public final void onCaptureFailed(String message) {
        ScreenshotHost s = wrapped.pageProvider;
        // With no provider, the failure message is dropped.
        if (s != null) {
            s.onCaptureFailed(message);
        }
    }
}
