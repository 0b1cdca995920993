/*
 * A ValueCallback whose behaviour is chosen by kind. For kind 0 the value is an LCPNode, and its
 * view is marked: an image view gets a red border and a gray drawable, and a text view gets a gray
 * background. For any other kind the value is forwarded as a Uri array to the callback held in
 * payload.
 */
package app.track;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.facebook.react.uimanager.monitor.LCPNode;
import com.facebook.react.views.image.ReactImageView;
import com.facebook.react.views.text.ReactTextView;

public final class LcpNodeCallback implements ValueCallback {

    public final int kind;
    public final Object payload;

    public LcpNodeCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (kind) {
            case 0: {
                LCPNode node = (LCPNode) value;
                View v = null;
                // A null node, or a view that is neither an image view nor a text view, leaves the
                // screen untouched.
                if (node != null) {
                    v = node.getView();
                }
                if (v instanceof ReactImageView) {
                    ReactImageView img = (ReactImageView) v;
                    img.setBorderColor(Color.RED);
                    img.setImageDrawable(new ColorDrawable(Color.GRAY));
                } else if (v instanceof ReactTextView) {
                    ((ReactTextView) v).setBackgroundColor(Color.GRAY);
                }
                return;
            }
            // payload is used only on this path; it must be of the ValueCallback type cast here
            // and value must be a Uri array, otherwise a ClassCastException results.
            default:
                ((com.tencent.smtt.sdk.ValueCallback) payload).onReceiveValue((Uri[]) value);
                return;
        }
    }
}
