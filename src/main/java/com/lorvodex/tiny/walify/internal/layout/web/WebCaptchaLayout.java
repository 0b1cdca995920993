/*
 * Builds a captcha screen around a web view. The constructor decodes a 4228-byte embedded text
 * into mEmbeddedText and clears scaleApplied. onViewInflated then finds the root, creates the web
 * view, registers two bridge objects under names decoded at run time, and attaches the web view
 * inside its wrapper before calling getCaptchaData. The first focus change fits the web view to a
 * 322 by 376 dp box inside the root. reset tears all of this down, clearing the shared
 * CaptchaWindowManager fields under a lock on that class.
 */
package com.lorvodex.tiny.walify.internal.layout.web;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvodex.tiny.R;
import com.lorvodex.tiny.internal.BaseCaptchaLayoutAdapter;
import com.lorvodex.tiny.internal.CaptchaWindowManager;
import com.lorvodex.tiny.internal.CryptoHelper;
import com.lorvodex.tiny.internal.DisplayMetricsHolder;
import com.lorvodex.tiny.internal.HookHolder;
import com.lorvodex.tiny.internal.LooperAccessor;
import com.lorvodex.tiny.internal.SystemAccessors;
import com.lorvodex.tiny.internal.ViewContextHandles;
import com.lorvodex.tiny.internal.WindowViewHelper;
import com.lorvodex.xywebview.IXYWebView;

import java.nio.charset.StandardCharsets;

import tiny.TinyNetworkHelper;

/**
 * 基于 WebView 的验证码布局实现
 */
public final class WebCaptchaLayout extends BaseCaptchaLayoutAdapter {
    /**
     * Names the layout that holds the views onViewInflated looks up by R.id.captcha_webview_root
     * and R.id.captcha_webview.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.walify_captcha_webview;
    }

    /**
     * Set in onViewInflated and read for its measured height in onWindowFocusChanged; reset nulls
     * it.
     */
    public ConstraintLayout mRoot;

    /**
     * Created anew on each inflation; reset destroys and nulls it, which is why
     * onWindowFocusChanged checks it for null.
     */
    public IXYWebView mWebView;

    public String mEmbeddedText;

    static {
        // the decoded values are not kept
        byte[] first = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        int v;
        first[3] -= 76;
        first[5] ^= 0x4c;
        first[4] ^= 0x4c;
        v = first[2] & 0xff;
        first[2] = (byte) (v >>> 3 | v << 5);
        first[6] ^= 0x54;
        first[7] ^= 0x2c;
        v = first[1] & 0xff;
        first[1] = (byte) (v >>> 6 | v << 2);
        first[0] += 76;
        new String(first, StandardCharsets.UTF_8);
        byte[] second = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        second[14] -= 57;
        second[15] ^= 0x77;
        second[4] -= 119;
        second[5] ^= 0x37;
        second[8] ^= 0xffffffc7;
        v = second[7] & 0xff;
        second[7] = (byte) (v >>> 5 | v << 3);
        v = second[11] & 0xff;
        second[11] = (byte) (v >>> 1 | v << 7);
        second[10] -= 46;
        second[13] += 55;
        v = second[6] & 0xff;
        second[6] = (byte) (v >>> 7 | v << 1);
        v = second[2] & 0xff;
        second[2] = (byte) (v >>> 1 | v << 7);
        second[16] ^= 0x77;
        second[1] += 55;
        v = second[3] & 0xff;
        second[3] = (byte) (v >>> 7 | v << 1);
        second[9] ^= 0x2e;
        second[12] ^= 0xffffffc7;
        second[0] -= 46;
        new String(second, StandardCharsets.UTF_8);
    }

    @Keep
    public WebCaptchaLayout(Application application) {
        super(application);
        // the handler is created on the looper but not kept
        new Handler(LooperAccessor.getMainLooper());
        scaleApplied = false;
        // The loop XORs exactly the first 4228 bytes with 0x5f, so a shorter decoded buffer makes
        // the constructor throw ArrayIndexOutOfBoundsException.
        byte[] content = CryptoHelper.decode(1003, "".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < 4228; i++) {
            content[i] ^= 0x5f;
        }
        mEmbeddedText = new String(content, StandardCharsets.UTF_8);
    }

    @Override
    public final void onViewInflated(Activity activity, LayoutInflater inflater, View view) {
        mRoot = (ConstraintLayout) ViewContextHandles.finder.findViewByInvoker(this, R.id.captcha_webview_root);
        // Built from the activity passed in, not from the application given to the constructor.
        mWebView = IXYWebView.Factory.create(activity);
        int v;
        // Each byte gets a fixed add, XOR or rotation; for example, v >>> 4 | v << 4 cast to byte
        // swaps nibbles, so 0x1F becomes 0xF1.
        byte[] bridgeName = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        bridgeName[3] += 80;
        bridgeName[0] -= 6;
        bridgeName[7] += 75;
        bridgeName[8] ^= 0xffffffa6;
        v = bridgeName[5] & 0xff;
        bridgeName[5] = (byte) (v >>> 4 | v << 4);
        v = bridgeName[4] & 0xff;
        bridgeName[4] = (byte) (v >>> 2 | v << 6);
        bridgeName[6] ^= 0xffffffb5;
        bridgeName[2] ^= 0xfffffffa;
        bridgeName[1] ^= 0xffffffb0;
        // Registers the first bridge object under the name just decoded.
        mWebView.loadBridge(mWebView.getWebViewBridge(), new String(bridgeName, StandardCharsets.UTF_8));
        byte[] unused = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        unused[5] ^= 4;
        v = unused[2] & 0xff;
        unused[2] = (byte) (v >>> 2 | v << 6);
        unused[4] += 125;
        v = unused[0] & 0xff;
        unused[0] = (byte) (v >>> 2 | v << 6);
        unused[3] ^= 0xffffffab;
        unused[1] -= 2;
        new String(unused, StandardCharsets.UTF_8);
        // Decoded the same way as bridgeName; both bridges are registered before the web view is
        // attached and before getCaptchaData runs.
        byte[] bridgeNameV3 = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        bridgeNameV3[7] ^= 0xffffffa3;
        v = bridgeNameV3[8] & 0xff;
        bridgeNameV3[8] = (byte) (v >>> 6 | v << 2);
        bridgeNameV3[4] -= 71;
        bridgeNameV3[6] ^= 0xffffff8d;
        bridgeNameV3[3] ^= 0xffffffbc;
        v = bridgeNameV3[2] & 0xff;
        bridgeNameV3[2] = (byte) (v >>> 4 | v << 4);
        bridgeNameV3[0] ^= 0xffffffb9;
        bridgeNameV3[1] += 115;
        bridgeNameV3[5] += 68;
        mWebView.loadBridge(mWebView.getWebViewBridgeV3(), new String(bridgeNameV3, StandardCharsets.UTF_8));
        FrameLayout wvWrapper = (FrameLayout) ViewContextHandles.finder.findViewByInvoker(this, R.id.captcha_webview);
        // The -1, -1 layout params are MATCH_PARENT in both directions, so the web view fills the
        // wrapper.
        HookHolder.initHook.attach(wvWrapper, mWebView, new FrameLayout.LayoutParams(-1, -1));
        getCaptchaData();
        // reaching this point always raises a NullPointerException
        throw null;
    }

    /**
     * Does nothing; all setup happens in onViewInflated.
     */
    @Override
    public final void onAttachActivity(Activity activity) {
    }

    @Override
    public final void reset() {
        // The null checks let reset run more than once; a second call skips the root and web view
        // teardown.
        if (mRoot != null) {
            mRoot.removeAllViews();
            mRoot = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        // The static current view and host are cleared, and this view is removed from the window
        // manager, while one lock on CaptchaWindowManager.class is held.
        synchronized (CaptchaWindowManager.class) {
            CaptchaWindowManager.currentView = null;
            CaptchaWindowManager.currentHost = null;
            // Any Throwable from decoding the service name, looking up the service or removing the
            // view is swallowed, so reset still goes on to release the hook and detach the
            // context.
            try {
                Context context = ViewContextHandles.asContext(this);
                byte[] serviceName = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                int v = serviceName[5] & 0xff;
                serviceName[5] = (byte) (v >>> 6 | v << 2);
                v = serviceName[0] & 0xff;
                serviceName[0] = (byte) (v >>> 3 | v << 5);
                serviceName[3] ^= 0xffffffae;
                serviceName[1] ^= 0xfffffffb;
                serviceName[2] += 33;
                serviceName[4] += 30;
                WindowViewHelper.removeView((WindowManager) SystemAccessors.getSystemService(context,
                        new String(serviceName, StandardCharsets.UTF_8)), this);
            } catch (Throwable ignored) {
            }
        }
        // Detaching the context comes last because the removal step above still calls
        // asContext(this).
        HookHolder.releaseHook.release(this);
        onDetachContext(ViewContextHandles.asContext(this));
    }

    /**
     * Returns one of two 21-byte decoded strings, XORed with 0x29 when TinyNetworkHelper.isReady
     * is true and with 0x53 otherwise.
     */
    private static String getCaBaseUrl() {
        if (TinyNetworkHelper.isReady) {
            byte[] bs = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < 21; i++) {
                bs[i] ^= 0x29;
            }
            return new String(bs, StandardCharsets.UTF_8);
        }
        byte[] bs = CryptoHelper.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < 21; i++) {
            bs[i] ^= 0x53;
        }
        return new String(bs, StandardCharsets.UTF_8);
    }

    /**
     * One-shot flag; the constructor clears it, and the first onWindowFocusChanged call sets it.
     */
    public boolean scaleApplied;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The flag is set before hasFocus is checked, so a first call with hasFocus false also
        // uses up the only sizing pass.
        if (scaleApplied) return;
        scaleApplied = true;
        if (hasFocus && mWebView != null) {
            // The 322 by 376 dp target is converted to pixels with + 0.5f rounding; at density 2
            // it becomes 644 by 752.
            final float screenWidth = 322;
            final float screenHeight = 376;
            float density = DisplayMetricsHolder.displayMetrics.density;
            int wvWidth = (int) (screenWidth * density + 0.5f);
            int wvHeight = (int) (screenHeight * density + 0.5f);
            int actualWidth = mWebView.getMeasuredWidth();
            float scaleWidth = 1;
            // A web view narrower than the target gives a width scale below 1; otherwise the width
            // is clamped to the target.
            if (actualWidth < wvWidth) {
                scaleWidth = (float) actualWidth / wvWidth;
            } else {
                actualWidth = wvWidth;
            }
            // Only 95% of the root's measured height is allowed for the web view.
            int actualHeight = (int) (mRoot.getMeasuredHeight() * 0.95f);
            float scaleHeight = (float) actualHeight / wvHeight;
            // When the height must shrink, the smaller scale wins. Example: width 600 gives a
            // width scale of 0.932, and a root height of 700 gives 665 and a height scale of
            // 0.884. The height scale is smaller, so width becomes 644/752·665 = 569.
            if (actualHeight < wvHeight) {
                if (scaleHeight < scaleWidth) {
                    scaleWidth = scaleHeight;
                    actualWidth = (int) (wvWidth * 1.0f / wvHeight * actualHeight);
                } else {
                    actualHeight = (int) (wvHeight * 1.0f / wvWidth * actualWidth);
                }
            } else if (scaleWidth != 1) {
                actualHeight = (int) (wvHeight * 1.0f / wvWidth * actualWidth);
            } else {
                actualHeight = wvHeight;
            }
            if (scaleWidth != 1) {
                // setInitialScale takes a percentage that includes density; in the example above,
                // 0.884·2·100 gives 176.
                int scale = (int) (scaleWidth * density * 100);
                mWebView.setInitialScale(scale);
            }
            ViewGroup.LayoutParams params = mWebView.getLayoutParams();
            params.width = actualWidth;
            params.height = actualHeight;
            mWebView.setLayoutParams(params);
        }
    }
}
