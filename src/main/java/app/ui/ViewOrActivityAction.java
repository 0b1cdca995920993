package app.ui;

import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.soltarex.webview.activity.WebViewActivity;
import com.lorvodex.redmap.R;
import com.lorvodex.redmap.basepoimap.marker.views.MapObjectMarkerView;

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
        // Type 0 requires target to be a MapObjectMarkerView; any other type requires a
        // WebViewActivity, otherwise the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                MapObjectMarkerView view = (MapObjectMarkerView) this.target;
                LinearLayout lin = new LinearLayout(view.context);
                lin.setOrientation(LinearLayout.VERTICAL);
                lin.setGravity(Gravity.CENTER);
                lin.setLayoutParams(
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                );
                lin.setBackground(ContextCompat.getDrawable(lin.getContext(), R.drawable.red_map_common_title_bubble_bg));
                // Returns the view for type 0; the activity branch returns Unit instead.
                return lin;
            default:
                WebViewActivity activity = (WebViewActivity) this.target;
                // Work is posted to the UI thread and this returns at once without waiting for it.
                activity.runOnUiThread(new androidx.room.e(activity, 19));

                return Unit.INSTANCE;
        }

    }
}
