/*
 * Static one-line wrappers pass their arguments straight to Android platform calls for async
 * tracing, accessibility timeouts, view bounds, render node properties, biometric prompt options,
 * status bar contrast, gesture insets and raw touch coordinates, in several cases in a different
 * argument order from the wrapped call.
 */
package androidx.activity;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

public final class g {
    /**
     * Starts an async trace section; the matching end call must pass the same name and cookie.
     */
    public static void k(int cookie, String sectionName) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    /**
     * The timeout is the one recommended for content that has controls.
     */
    public static int d(AccessibilityManager accessibilityManager, int originalTimeout) {
        // The returned timeout may be longer than the one passed in when the user has asked for
        // more time.
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, AccessibilityManager.FLAG_CONTENT_CONTROLS);
    }

    /**
     * Sets all four bounds in one call; the view comes last here.
     */
    public static void j(int left, int top, int right, int bottom, View view) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    public static void m(RenderNode renderNode, int offset) {
        renderNode.offsetTopAndBottom(offset);
    }

    public static void n(RenderNode renderNode, boolean clipToOutline) {
        renderNode.setClipToOutline(clipToOutline);
    }

    public static void o(BiometricPrompt.Builder builder, boolean allowed) {
        builder.setDeviceCredentialAllowed(allowed);
    }

    public static void r(Window window) {
        // Turns off the system's enforced contrast behind the status bar for this window.
        window.setStatusBarContrastEnforced(false);
    }

    public static void s(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    /**
     * Returns the Y of the given pointer in screen coordinates, not relative to the view.
     */
    public static float a(int pointerIndex, MotionEvent motionEvent) {
        return motionEvent.getRawY(pointerIndex);
    }
}
