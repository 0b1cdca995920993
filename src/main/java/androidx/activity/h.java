/*
 * Static one-line wrappers pass arguments to Android platform calls for signal strength, view
 * transition visibility, trace counters, render node layering, translation and scale, and
 * biometric confirmation.
 */
package androidx.activity;

import android.graphics.RenderNode;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Trace;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;
import android.view.View;

import java.util.List;

public final class h {
    /**
     * Returns only the CDMA entries of the signal strength; the list is empty when there are none.
     */
    public static List i(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }

    public static void j(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    /**
     * Records a named trace counter with the given value; the value comes first here.
     */
    public static void k(long counterValue, String counterName) {
        Trace.setCounter(counterName, counterValue);
    }

    /**
     * Forces the render node onto a compositing layer, passing null for the layer paint.
     */
    public static void m(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void n(RenderNode renderNode, float translationX) {
        renderNode.setTranslationX(translationX);
    }

    /**
     * Sets whether the prompt asks for explicit confirmation after a passive biometric match.
     */
    public static void p(BiometricPrompt.Builder builder, boolean required) {
        builder.setConfirmationRequired(required);
    }

    public static void u(RenderNode renderNode, float scaleX) {
        renderNode.setScaleX(scaleX);
    }
}
