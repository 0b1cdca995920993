/*
 * Watches the input box's state and turns each recording event into changes on the chat screen's
 * voice view and text input. VoiceStateCollector handles one state per emit. Starting a recording
 * locks typing and vibrates. Entering or leaving cancel switches the voice view between cancel and
 * send states. Abort or finish resets the view and unlocks typing, and finish also posts an
 * audio-insert event to the chat view model. Quote events hide the input box's quote.
 */
package app.callbacks

import android.content.Context
import android.os.Vibrator
import inputbox.InputBoxState
import inputbox.RecordEvent
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.conversation.ChatEvent
import com.soltarex.chat.input.IMInputBox
import kotlinx.coroutines.flow.FlowCollector

/**
 * 绑定输入框状态监听器任务
 */
suspend fun ChatActivity.bindInputObserverJob() {
    // collect suspends the calling coroutine until the flow ends or the coroutine is cancelled, so
    // code after this call in the same coroutine waits that long.
    inputBoxViewModel.state.collect(VoiceStateCollector(this))
}

/**
 * 语音状态收集器
 */
private class VoiceStateCollector(private val activity: ChatActivity) : FlowCollector<InputBoxState> {
    /**
     * Only value.direction is read here. The limits used on Start come from stateHolder, not from
     * the emitted value.
     */
    override suspend fun emit(value: InputBoxState) {
        when (value.direction) {
            is RecordEvent.Start -> {
                // ✅ 开始录音
                activity.voiceView.startRecording()
                // The limits are read from the holder's current value when the Start event
                // arrives. They are assigned after startRecording has already been called.
                activity.voiceView.maxDuration =
                    activity.inputBoxViewModel.stateHolder.value.maxRecordTime
                activity.voiceView.countDownStart =
                    activity.inputBoxViewModel.stateHolder.value.countDownTime

                // 🔒 禁用输入框，防止录音时输入文字
                activity.inputBoxBinding.inputTextView.isEnabled = false

                // 添加震动反馈
                (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(50)
            }

            is RecordEvent.EnterCancel -> {
                // 显示取消状态
                activity.voiceView.showCancelState()
            }

            is RecordEvent.LeaveCancel -> {
                // The cancelling flag is cleared by hand after the send state is shown, so a
                // second LeaveCancel makes no change. Typing stays locked either way, because the
                // recording goes on.
                if (activity.voiceView.isRecording && activity.voiceView.cancelling) {
                    // 正在录音且当前是取消状态，恢复为发送状态
                    activity.voiceView.showSendState()
                    activity.voiceView.cancelling = false
                }
                // 🔒 禁用输入框
                activity.inputBoxBinding.inputTextView.isEnabled = false
            }

            is RecordEvent.Abort -> {
                // 重置语音视图并恢复输入框
                activity.voiceView.reset()
                // Abort and Finish both reset the view and unlock typing, but only Finish inserts
                // an audio message.
                activity.inputBoxBinding.inputTextView.isEnabled = true
            }

            is RecordEvent.Finish -> {
                // ✅ 重置语音视图并恢复输入框
                activity.voiceView.reset()
                activity.inputBoxBinding.inputTextView.isEnabled = true
                // The finished recording is sent as a voice message (content type 9).
                activity.chatViewModel.setEvent(ChatEvent.InsertAudioEvent(9))
            }

            is RecordEvent.HideQuote -> {
                //隐藏引用
                IMInputBox.hideQuote(
                    activity.binding.inputBox
                )
            }
            is RecordEvent.ClearQuote -> {
                //隐藏引用
                IMInputBox.hideQuote(
                    activity.binding.inputBox
                )
            }
            else -> {
            }
        }
    }
}
