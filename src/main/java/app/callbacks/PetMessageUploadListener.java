/*
 * Reports the result of a pet message upload to ChatInputBoxViewModel. A failure, or a success
 * with a null result, shows the pet-send-failed toast and pushes an UploadFailed event into the
 * state. A non-null result pushes UploadSuccess instead. Each update reads the current state,
 * derives a new one with withEvent and writes it to mutableState; progress callbacks change
 * nothing.
 */
package app.callbacks;

import com.soltarex.base.BaseViewModel;
import com.soltarex.chat.R$string;
import com.soltarex.chat.conversation.ChatInputBoxViewModel;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.lorvodex.uploader.api.UploaderResult;
import com.lorvodex.uploader.api.UploaderResultListener;

import app.chat.display.ImLog;
import mvi.UiState;
import state.ChatInputEvent;
import state.ChatInputState;
import widgets.toast.ToastDispatcher;

public final class PetMessageUploadListener implements UploaderResultListener {
    public final ChatInputBoxViewModel model;

    public PetMessageUploadListener(ChatInputBoxViewModel model, long time, Message message) {
        this.model = model;
    }

    @Override
    public final void onFailed(String errorCode, String errorMsg) {
        ImLog.debug("PetChatInputBoxViewModel", "failed errCode = " + errorCode);
        ToastDispatcher.showResource(R$string.im_pet_send_failed);
        BaseViewModel viewModel = this.model;
        // The current state value is cast to ChatInputState, so the model's state must hold that
        // type.
        ChatInputState state = ChatInputState.withEvent((ChatInputState) (UiState) viewModel.state.getValue(), new ChatInputEvent.UploadFailed());
        viewModel.mutableState.setValue(state);
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onSuccess(UploaderResult result) {
        // Logs the file id, or null when no result arrived.
        ImLog.debug("PetChatInputBoxViewModel", "success fileId = " + (result != null ? result.getFileId() : null));
        BaseViewModel viewModel = this.model;
        // A null result is handled like a failure: toast plus UploadFailed.
        if (result != null) {
            ChatInputState value = (ChatInputState) (UiState) viewModel.state.getValue();
            result.getFileId();
            ChatInputState state = ChatInputState.withEvent(value, new ChatInputEvent.UploadSuccess());
            viewModel.mutableState.setValue(state);
        } else {
            ToastDispatcher.showResource(R$string.im_pet_send_failed);
            ChatInputState state = ChatInputState.withEvent((ChatInputState) (UiState) viewModel.state.getValue(), new ChatInputEvent.UploadFailed());
            viewModel.mutableState.setValue(state);
        }
    }
}
