/*
 * ValueCallback that receives an LCPNode and restyles its view. An image view gets a border colour
 * and has its picture replaced by a solid colour drawable, and a text view gets a background
 * colour.
 */
package app.quavaren;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.ValueCallback;

import com.facebook.react.uimanager.monitor.LCPNode;
import com.facebook.react.views.image.ReactImageView;
import com.facebook.react.views.text.ReactTextView;

// Marks the detected LCP node on screen so it can be checked by eye.
public final class LcpNodeCallback implements ValueCallback {
    public LcpNodeCallback(ReactFirstScreenMonitor monitor) {
        super();
    }

    @Override
    public final void onReceiveValue(Object value) {
        LCPNode node = (LCPNode) value;
        View view;
        if (node != null) {
            view = node.getView();
        } else {
            view = null;
        }
        // A null node, or a view of any other type, falls through both checks and is left
        // unchanged.
        if (view instanceof ReactImageView) {
            ReactImageView imageView = (ReactImageView) view;
            imageView.setBorderColor(0xFFFF0000);
            imageView.setImageDrawable(new ColorDrawable(-7829368));
        } else if (view instanceof ReactTextView) {
            ((ReactTextView) view).setBackgroundColor(-7829368);
        }
    }
}
