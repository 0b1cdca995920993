/*
 * When the post body gains focus, an empty body is made start-aligned and vertically centred with
 * the cursor at 0, and a click event for adding words is logged. Losing focus does nothing. The
 * alignment matches what PostTextWatcher applies to empty text.
 */
package app.campus.post;

import android.view.Gravity;

import com.soltarex.post.activity.CampusPostActivity;
import red.data.platform.tracker_lite.TrackLite;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import java.util.HashMap;

/**
 * 正文输入框焦点监听器。
 *
 * 获得焦点时调整空输入框的对齐方式并上报点击。
 */
public final class TitleFocusListener implements android.view.View.OnFocusChangeListener {
    public final CampusPostActivity activity;

    public TitleFocusListener(CampusPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        if (hasFocus) {
            CharSequence text = activity.getBinding().contentEt.getText();
            boolean emptyText = true;
            // A null text counts as empty.
            if (text != null) {
                int len = text.length();
                if (len != 0) {
                    emptyText = false;
                }
            }
            if (emptyText) {
                activity.getBinding().contentEt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                activity.getBinding().contentEt.setSelection(0);
            }
            Tracker tr = TrackerFactory.getTracker();
            HashMap rt = new HashMap<>();
            TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
            // The event is sent under the tracker's lock each time focus is gained, whether or not
            // the text was empty.
            synchronized (tr) {
                TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                TrackEvent event = new TrackEvent();
                event.source = source;
                event.pointId = 85386;
                event.pageName = "post_edit";
                event.elementName = "post_add_words";
                event.action = action;
                event.params = rt;
                tr.track(event);
            }
        }
    }
}
