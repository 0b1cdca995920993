package app.webview2;

import com.soltarex.webview.activity.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The target's type is fixed by actionId: 0 expects a WebViewActivity (the album upload's end), and
 * a mismatch throws ClassCastException. Kind 1 (the push services' start, on a PushService) and the
 * former default (a text view for the map's MapObjectMarkerView) are left out: nothing in the tree
 * makes them, and they call members that no file holds (BatmanAppInfo.getInitFrom, RomDetector's
 * brand checks, MapObjectMarkerView).
 */
public final class DeferredAction implements Function0 {
    public final int actionId;
    public final Object target;

    public DeferredAction(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (this.actionId) {
            case 0: {
                WebViewActivity activity = (WebViewActivity) this.target;
                // Returns before the posted task runs on the UI thread.
                activity.runOnUiThread(new androidx.appcompat.app.a_2(activity, 21));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("kind " + this.actionId);
        }
    }
}
