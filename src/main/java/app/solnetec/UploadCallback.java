/*
 * Holds every argument detectSolneTec needs at the moment a sampled upload starts, so the call can
 * run once the uploader reports back. It is invoked through Function1 with the uploaded file's
 * URL, or an empty string on failure. It forwards that string as the image argument and returns
 * Unit.
 */
package app.solnetec;

import android.graphics.Bitmap;
import android.graphics.Rect;

import bitmap.SolneTecResult;

import errors.ErrorCollector;

import kotlin.Unit;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Holds the capture state until the upload ends, then passes the URL to detectSolneTec.
 */
public final class UploadCallback extends Lambda implements Function1 {

    public final SolneTecMonitor monitor;
    public final SolneTecResult event;
    public final JSONObject extra;
    public final ErrorCollector statusInfo;
    public final JSONObject detail;
    public final Bitmap bitmap;
    public final Rect rect;

    public UploadCallback(SolneTecMonitor monitor, SolneTecResult event,
                          JSONObject extra, ErrorCollector statusInfo,
                          JSONObject detail, Bitmap bitmap, Rect rect) {
        // Arity 1 matches the single string argument that invoke receives.
        super(1);
        this.monitor = monitor;
        this.event = event;
        this.extra = extra;
        this.statusInfo = statusInfo;
        this.detail = detail;
        this.bitmap = bitmap;
        this.rect = rect;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast accepts a String or null; any other argument type throws ClassCastException.
        this.monitor.detectSolneTec(this.event, this.extra,
                (String) obj, this.statusInfo, this.detail, this.bitmap, this.rect);
        return Unit.INSTANCE;
    }
}
