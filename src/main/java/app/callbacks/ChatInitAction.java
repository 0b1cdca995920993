/*
 * Runs as a no-argument callback for ChatActivity. The mode given at construction picks the
 * branch, and each call returns Unit.
 */
package app.callbacks;

import app.dispatch3.TaskRunnable;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.datacenter.ImDataCenter;

import app.account.AccountUtils;
import inputbox.InputBoxEvent;

import com.lorvodex.utils.core.DelayedTaskRunner;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 prepares the IM data for the chat page. Any other mode finishes the input box's voice
 * recording (the voice view's time is up).
 */
public final class ChatInitAction implements Function0 {
    public final int mode;
    public final ChatActivity activity;

    public ChatInitAction(ChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0:
                ImDataCenter instance = ImDataCenter.Companion.getINSTANCE();
                // The data center is set up only once, with the signed-in user's id and the source
                // tag chat_page. Later calls skip straight to posting the task.
                if (!instance.isInitialized()) {
                    ImDataCenter imDataCenter = ImDataCenter.Companion.getINSTANCE();
                    String userId = AccountUtils.getUserId();
                    imDataCenter.init(userId, "chat_page");
                }
                // The follow-up task is built from the same activity with mode 10 and handed to
                // DelayedTaskRunner rather than run inline.
                DelayedTaskRunner.post(new TaskRunnable(activity, 10));
                return Unit.INSTANCE;
            default:
                activity.getInputBoxViewModel().setEvent(InputBoxEvent.OnFinishTouchVoice.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
