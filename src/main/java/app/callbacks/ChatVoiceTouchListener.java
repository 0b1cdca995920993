/*
 * Routes touch events by type. Type 0 drives ChatActivity's hold-to-talk voice input by turning
 * touch phases into InputBoxEvents. Type 1 feeds a GestureDetector without consuming the event.
 * Other types delegate to FeedDetailDynamicLayout.provideTouchEvent. For voice input, the
 * activity's isPendingLoad flag marks a press in progress: set on down, then checked and cleared
 * on up or cancel.
 */
package app.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.view.ChatVoiceView;
import com.soltarex.feed.widget.FeedDetailDynamicLayout;
import app.permission.PermissionUtils;
import inputbox.InputBoxEvent;

public final class ChatVoiceTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public ChatVoiceTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.type) {
            case 0: {
                ChatActivity activity = (ChatActivity) this.target;
                int action = event.getAction();
                // ACTION_DOWN takes the else branch below; every other action is handled here.
                if (action != MotionEvent.ACTION_DOWN) {
                    ChatVoiceView missingView = null;
                    // Up skips this block and goes straight to the release handling; move is
                    // handled inline, cancel joins up, and other actions are consumed.
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            ChatVoiceView voiceView = activity.voiceView;
                            ChatVoiceView chatVoiceView = voiceView != null ? voiceView : missingView;
                            event.getRawX();
                            // Only raw Y decides the area: outside the cancel area sends
                            // OnSendAgainAudio, and inside it sends OnCancelVoice.
                            if (!chatVoiceView.isInCancelArea(event.getRawY())) {
                                activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnSendAgainAudio.INSTANCE);
                                return true;
                            }
                            activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnCancelVoice.INSTANCE);
                            return true;
                        }
                        // Any action other than move, up or cancel is consumed with no effect.
                        if (action != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                    }
                    // Release acts only if a press started; clearing the flag afterwards makes a
                    // second up or cancel do nothing.
                    if (activity.isPendingLoad) {
                        PermissionUtils.INSTANCE.getClass();
                        // With audio permission, the release position picks finish or cancel;
                        // without it, OnFinishTouchVoice is always sent.
                        if (PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                            ChatVoiceView voiceView = activity.voiceView;
                            ChatVoiceView chatVoiceView = voiceView != null ? voiceView : missingView;
                            event.getRawX();
                            if (!chatVoiceView.isInCancelArea(event.getRawY())) {
                                activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnFinishTouchVoice.INSTANCE);
                            } else {
                                activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnCancelTouchVoice.INSTANCE);
                            }
                        } else {
                            activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnFinishTouchVoice.INSTANCE);
                        }
                        activity.isPendingLoad = false;
                    }
                } else {
                    PermissionUtils.INSTANCE.getClass();
                    // Both permission outcomes set the pending flag and send OnStartDrag, so every
                    // down starts a press.
                    if (PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                        activity.isPendingLoad = true;
                        activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnStartDrag.INSTANCE);
                    } else {
                        activity.isPendingLoad = true;
                        activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnStartDrag.INSTANCE);
                    }
                }
                // Type 0 consumes every event it receives.
                return true;
            }
            case 1: {
                GestureDetector gestureDetector = (GestureDetector) this.target;
                gestureDetector.onTouchEvent(event);
                // Returning false lets the event continue to other handlers after the detector has
                // seen it.
                return false;
            }
            default: {
                FeedDetailDynamicLayout layout = (FeedDetailDynamicLayout) this.target;
                return FeedDetailDynamicLayout.provideTouchEvent(event, layout);
            }
        }
    }
}
