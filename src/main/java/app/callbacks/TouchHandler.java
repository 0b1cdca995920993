/*
 * Drives two touch behaviours from one View.OnTouchListener, chosen by type; note the constructor
 * takes the target before the type. Type 0 turns touches on a GroupChatActivity view into
 * input-box events. A press starts a drag, and each move cancels or resumes depending on whether
 * the raw y lies in the voice view's cancel area. A release or cancel finishes or discards the
 * recording, and voiceTouching marks an active press. Any other type lets FeedDetailComponent's
 * gesture detector see each event first and hands unconsumed ones to the detail scroll view. Both
 * branches return true, so every event is consumed.
 */
package app.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.feed.widget.FeedDetailComponent;

import inputbox.InputBoxEvent;
import app.permission.PermissionUtils;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0: {
                GroupChatActivity activity = (GroupChatActivity) this.target;
                int action = motionEvent.getAction();
                // Action codes other than DOWN, UP, MOVE and CANCEL reach the return below without
                // posting an event.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            motionEvent.getRawX();
                            if (activity.getVoiceView().isInCancelArea(motionEvent.getRawY())) {
                                activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnCancelVoice.INSTANCE);
                                return true;
                            }
                            activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnSendAgainAudio.INSTANCE);
                            return true;
                        }
                        if (action != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                    }
                    // finger released or gesture cancelled: send or discard the recording
                    if (activity.voiceTouching) {
                        // Without RECORD_AUDIO a release always cancels. Clearing voiceTouching
                        // afterwards means a later UP or CANCEL with no new DOWN posts nothing.
                        if (PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                            motionEvent.getRawX();
                            if (activity.getVoiceView().isInCancelArea(motionEvent.getRawY())) {
                                activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnCancelTouchVoice.INSTANCE);
                            } else {
                                activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnFinishTouchVoice.INSTANCE);
                            }
                        } else {
                            activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnCancelTouchVoice.INSTANCE);
                        }
                        activity.voiceTouching = false;
                    }
                } else {
                    // Both branches set voiceTouching and post OnStartDrag, so the permission
                    // check does not change what a DOWN does.
                    if (PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                        activity.voiceTouching = true;
                        activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnStartDrag.INSTANCE);
                    } else {
                        activity.voiceTouching = true;
                        activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnStartDrag.INSTANCE);
                    }
                }
                return true;
            }
            default:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) this.target;
                GestureDetector gestureDetector = feedDetailComponent.gestureDetector;
                // The scroll view gets the event only when the gesture detector returns false for
                // it.
                if (!gestureDetector.onTouchEvent(motionEvent)) {
                    feedDetailComponent.binding.nsvFeedDetailScroll.onTouchEvent(motionEvent);
                }
                return true;
        }
    }
}
