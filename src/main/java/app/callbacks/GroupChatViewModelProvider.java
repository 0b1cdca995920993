/*
 * A callback for GroupChatActivity, chosen by mode. Mode 0 supplies the input box view model. Any
 * other mode sends OnCancelVoice to the input box view model and returns Unit.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import com.soltarex.chat.conversation.ChatInputBoxViewModel;
import com.soltarex.chat.conversation.GroupChatActivity;

import inputbox.InputBoxEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class GroupChatViewModelProvider implements Function0 {
    public final int mode;
    public final GroupChatActivity activity;

    public GroupChatViewModelProvider(GroupChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        GroupChatActivity groupChatActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The provider is scoped to the activity, so repeated calls return the same
                // ChatInputBoxViewModel for as long as the activity's ViewModelStore holds it.
                ViewModelProvider viewModelProvider = new ViewModelProvider(groupChatActivity);
                return (ChatInputBoxViewModel) viewModelProvider.get(ChatInputBoxViewModel.class);
            default:
                groupChatActivity.getInputBoxViewModel().setEvent(InputBoxEvent.OnCancelVoice.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
