package app.ui;

import android.view.KeyEvent;


import com.soltarex.webview.activity.WebViewActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * 视图或活动操作类
 * 封装不同类型视图或活动的通用操作
 */
public final class ViewOrActivityAction implements Function0 {
    public final int type;
    public final KeyEvent.Callback target; // View 或 Activity

    public ViewOrActivityAction(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any type requires a WebViewActivity, otherwise the cast throws ClassCastException.
        switch (this.type) {
            // Type 0 (the map's object marker bubble, on MapObjectMarkerView, a marker view of
            // another version written nowhere) is left out: nothing in the tree makes it.
            default:
                WebViewActivity activity = (WebViewActivity) this.target;
                // Work is posted to the UI thread and this returns at once without waiting for it.
                activity.runOnUiThread(new androidx.room.e(activity, 19));

                return Unit.INSTANCE;
        }

    }
}
