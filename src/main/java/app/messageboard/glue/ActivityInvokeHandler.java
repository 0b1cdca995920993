/*
 * Adapts a two-argument callback to one of two activities, chosen by the kind passed to the
 * constructor. Kind 0 treats the activity as a MessageBoardActivity and the arguments as a
 * keyboard-shown flag and an integer. It reshapes the comment panel's corners, then either shows
 * the comment input or refreshes the empty view. Any other kind treats the activity as a
 * CampusPostActivity and the first argument as a ComponentKey. It updates that component's
 * visibility and, for the group key, sends a click tracking event. Both paths return Unit.
 */
package app.messageboard.glue;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.post.activity.CampusPostActivity;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;
import com.lorvodex.ui.roudview.RoundViewDelegate;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import red.data.platform.tracker_lite.TrackLite;

public final class ActivityInvokeHandler implements Function2 {

    public final AppCompatActivity activity;

    /**
     * Selects the branch in invoke: 0 for the message board keyboard callback, any other value for
     * the post component callback. The activity passed in must be of the matching class, or the
     * cast in invoke throws ClassCastException.
     */
    public final int kind;

    public ActivityInvokeHandler(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        ActivityMessageBoardBinding binding = null;
        switch (kind) {
            default: {
                CampusPostActivity campusPostActivity = (CampusPostActivity) this.activity;
                ComponentKey key = (ComponentKey) p0;
                // Called with 0 for every key before the group check, so the visibility update
                // happens whether or not tracking follows.
                campusPostActivity.updateComponentVisibility(key, 0);
                if (key == ComponentKey.GROUP) {
                    // Report the click on the add-group-chat button.
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap map = new HashMap<>();
                    TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                    // The event is built and sent while holding the tracker's monitor, so it does
                    // not interleave with other code that synchronizes on the same tracker
                    // instance.
                    synchronized (tracker) {
                        TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                        TrackEvent event = new TrackEvent();
                        event.source = source;
                        event.pointId = 88481;
                        event.pageName = null;
                        event.elementName = "post_add_group_chat_button";
                        event.action = action;
                        // The params map is empty, so the event carries only its fixed point id,
                        // element name, source and action.
                        event.params = map;
                        tracker.track(event);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.activity;
                boolean bool = ((Boolean) p0).booleanValue();
                ((Integer) p1).intValue();
                ActivityMessageBoardBinding binding2 = messageBoardActivity.binding;
                if (binding2 == null) {
                    binding2 = binding;
                }
                RoundViewDelegate imeeDelegate = binding2.layoutCommentBoard.delegate;
                // The radius and all four corners are zeroed before the top two are set, so the
                // bottom corners stay square in both keyboard states.
                imeeDelegate.radius.value = 0f;
                RoundViewDelegate.CornerRadii imeInset = imeeDelegate.cornerRadii;
                imeInset.topLeft = 0.0f;
                imeInset.topRight = 0.0f;
                imeInset.bottomRight = 0.0f;
                imeInset.bottomLeft = 0.0f;
                // Round the top corners of the input panel only while the keyboard is shown.
                imeInset.topLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bool ? (float) 16 : 0, Resources.getSystem().getDisplayMetrics());
                // applyDimension converts dp using the system display metrics; for example, 16 dp
                // at density 3.0 gives 48 px, and 0 dp stays 0.
                imeInset.topRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bool ? (float) 16 : 0, Resources.getSystem().getDisplayMetrics());
                // Called once, after every corner value is set, so the delegate picks up the final
                // shape.
                imeeDelegate.update();
                // A shown keyboard leads to showCommentInput and a hidden one to updateEmptyView,
                // after the corners have been reshaped either way.
                if (bool) {
                    ((MessageBoardActivity) this.activity).showCommentInput();
                } else {
                    ((MessageBoardActivity) this.activity).updateEmptyView();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
