/*
 * Drives the group chat voice recorder and quote bar from the input box view model's state flow.
 * observe suspends its caller for as long as the flow keeps emitting. The direction of each state
 * is matched against RecordEvent cases to update the voice view, the text field, vibration and the
 * quote view, and any other direction is ignored.
 */
package app.callbacks

import android.content.Context
import android.os.Vibrator
import inputbox.InputBoxState
import inputbox.RecordEvent
import com.soltarex.chat.conversation.ChatEvent
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.input.IMInputBox

class GroupChatInputObserverJob(val activity: GroupChatActivity) {
    /**
     * Must be called from a coroutine, and it returns only when the state flow completes or the
     * coroutine is cancelled.
     */
    suspend fun observe() {
        activity.inputBoxViewModel.state
            .collect(VoiceStateEmitter(activity))
    }
    class VoiceStateEmitter<T>(val activity: GroupChatActivity) : kotlinx.coroutines.flow.FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Every emitted value must be an InputBoxState, or the cast throws.
            val state = (value as InputBoxState).direction
            when {
                state is RecordEvent.Start -> {
                    // The limits are read once from stateHolder's current value when recording
                    // starts, so later changes do not reach the running view.
                    activity.voiceView?.apply {
                        startRecording()
                        maxDuration =
                            activity.inputBoxViewModel.stateHolder.value.maxRecordTime
                        countDownStart =
                            activity.inputBoxViewModel.stateHolder.value.countDownTime
                    }
                    // Text input stays disabled through Start and LeaveCancel. Only Abort or
                    // Finish turn it back on.
                    activity.inputBoxBinding.inputTextView.isEnabled = false
                    // Vibrates for 50 ms, and only if the vibrator service is available.
                    activity.getSystemService(Context.VIBRATOR_SERVICE)
                        ?.let { it as Vibrator }?.vibrate(50)
                }
                state is RecordEvent.EnterCancel -> {
                    activity.voiceView?.showCancelState()
                }
                state is RecordEvent.LeaveCancel -> {
                    activity.voiceView?.apply {
                        // Returns to the send state only when a recording is running and is in
                        // cancel mode; otherwise the view is left as it is.
                        if (isRecording && cancelling) {
                            showSendState()
                            cancelling = false
                        }
                    }
                    activity.inputBoxBinding.inputTextView.isEnabled = false
                }
                state is RecordEvent.Abort -> {
                    activity.voiceView?.reset()
                    activity.inputBoxBinding.inputTextView.isEnabled = true
                }
                state is RecordEvent.Finish -> {
                    activity.voiceView?.reset()
                    activity.inputBoxBinding.inputTextView.isEnabled = true
                    // The finished recording is sent as a voice message (content type 9).
                    activity.chatViewModel.setEvent(ChatEvent.InsertAudioEvent(9))
                }
                // HideQuote and ClearQuote have the same effect.
                state is RecordEvent.HideQuote -> {
                    IMInputBox.hideQuote(activity.binding.inputBox)
                }
                state is RecordEvent.ClearQuote -> {
                    IMInputBox.hideQuote(activity.binding.inputBox)
                }
            }
        }
    }
}
