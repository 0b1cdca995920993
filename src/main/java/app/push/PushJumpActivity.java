/*
 * Activity opened from a push notification: it copies the intent extras into a BatmanJumpData,
 * passes it to pushCallback to open the target page, reports jump feedback, and closes without any
 * transition animation. Subclasses supply the push type by overriding parsePushType.
 */
package app.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import feedback.PushFeedback;

import com.lorvodex.batman.bean.BatmanJumpData;
import com.lorvodex.batman.bean.PushType;

/**
 * Description:推送跳转透传
 */
public abstract class PushJumpActivity extends Activity {
    @Override
    public void finish() {
        super.finish();
        // Zero animations on close, so the activity never visibly appears or disappears.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause means the activity does not stay behind the page it opened.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so no entry animation plays.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        BatmanLog.logInfo("into  : ".concat(this.getClass().getName()));
        final Intent intent = getIntent();
        if (intent != null) {
            final String labelExtra = intent.getStringExtra("label");
            // Each missing extra becomes an empty string, and payload falls back to the link
            // extra: an intent with only link=x gives payload x, and an intent with neither gives
            // "".
            final String label = labelExtra == null ? "" : labelExtra;
            String payload = intent.getStringExtra("payload");
            if (payload == null) {
                payload = intent.getStringExtra("link");
                if (payload == null) {
                    payload = "";
                }
            }
            final String categoryExtra = intent.getStringExtra("c");
            final String category = categoryExtra == null ? "" : categoryExtra;
            final String cidExtra = intent.getStringExtra("cid");
            final String cid = cidExtra == null ? "" : cidExtra;
            final String propIdExtra = intent.getStringExtra("prop_id");
            final String propId = propIdExtra == null ? "" : propIdExtra;
            PushType mParseType = parsePushType(intent);
            final BatmanJumpData data = new BatmanJumpData(label, payload, category, cid, propId, mParseType);
            BatmanLog.logInfo("beforeJumpToTargetPage : " + data);
            // pushCallback is used without a null check, so it must be set before any push is
            // opened.
            PushRegistrar.pushCallback.jumpToTargetPage(this, data);
            PushFeedback.reportJumpFeedback(data, parsePushType(intent), null);
        } else {
            // A null intent still reaches the callback, with null data, and the feedback records
            // why.
            PushRegistrar.pushCallback.jumpToTargetPage(this, null);
            PushFeedback.reportJumpFeedback(null, PushType.UNKNOW, "intent is null");
        }
    }

    /**
     * Returns UNKNOW unless a subclass overrides it to name its channel.
     */
    public PushType parsePushType(Intent intent) {
        return PushType.UNKNOW;
    }
}
