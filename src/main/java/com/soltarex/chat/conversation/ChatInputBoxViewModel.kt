/*
 * Drives the voice-input box. Each InputBoxEvent sets a RecordViewState and a RecordEvent
 * direction in InputBoxState. The touch-end and cancel events also mark the RecordManager recorder
 * FINISHED and notify its listener. OnStartDrag first touches lazyRecorder, which registers a
 * RecordListener on RecordManager, and then starts recording. RecordConfig holds the recording
 * limits that RecordListener reads through stateHolder. uploadAudio only logs or toasts the
 * outcome of an upload.
 */
package com.soltarex.chat.conversation

import app.chat.display.ImLog
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import com.soltarex.chat.R
import widgets.toast.ToastDispatcher
import com.google.gson.annotations.SerializedName
import com.soltarex.base.BaseViewModel
import com.soltarex.chat.datacenter.database.entity.Message
import com.lorvodex.uploader.api.RobusterClient
import com.lorvodex.uploader.api.Uploadable
import inputbox.InputBoxEvent
import inputbox.InputBoxState
import inputbox.RecordEvent
import inputbox.RecordViewState
import inputbox.VoicePanelState
import app.recording.RecordManager
import app.recording.RecordState
import app.log.AppLogger
import com.lorvodex.utils.XYUtilsCenter

class ChatInputBoxViewModel : BaseViewModel<InputBoxEvent, InputBoxState, Any>() {

    /**
     * A Lazy rather than a delegate, so readers go through .value. With nothing assigned, it holds
     * the defaults, so minRecordTime is 1000.
     */
    val stateHolder = lazy { RecordConfig() }
    override fun initialState(): InputBoxState {
        return InputBoxState(
            RecordViewState.Initial, VoicePanelState.Initial
        )
    }

    override fun handleEvent(event: InputBoxEvent) {
        when (event) {
            is InputBoxEvent.OnVoiceText -> {
                setState {
                    copy(recordState = RecordViewState.VoiceText)
                }
            }

            is InputBoxEvent.OnCancelVoice -> setState {
                // Only the view state changes here; the recorder keeps running until a
                // touch-cancel or touch-finish event arrives.
                copy(recordState = RecordViewState.Initial, direction = RecordEvent.EnterCancel)
            }

            is InputBoxEvent.OnSendAgainAudio -> setState {
                copy(recordState = RecordViewState.SendAgain, direction = RecordEvent.LeaveCancel)
            }

            is InputBoxEvent.OnCancelTouchVoice -> {
                setState {
                    copy(recordState = RecordViewState.Canceled, direction = RecordEvent.Abort)
                }
                // 结束录音并通知取消
                RecordManager.state = RecordState.FINISHED
                // With RecordListener registered, this discards the recording. The safe call skips
                // notification while no listener is set.
                RecordManager.listener?.onCanceled()
            }

            is InputBoxEvent.OnFinishTouchVoice -> {
                setState {
                    copy(recordState = RecordViewState.Finished, direction = RecordEvent.Finish)
                }
                // 录音尚未结束时才结束并通知
                if (RecordManager.state != RecordState.FINISHED) {
                    RecordManager.state = RecordState.FINISHED
                    RecordManager.listener?.onFinished(false)
                }
            }

            is InputBoxEvent.OnStartDrag -> {
                setState { copy(direction = RecordEvent.Start) }
                // The finger is down: the recorder starts, with this view model's RecordListener.
                lazyRecorder.start(XYUtilsCenter.getApplication().cacheDir)
            }
        }
    }


    /**
     * Gson fills these from JSON keys through the serialized names, using RecordConfigTypeToken
     * for the type. The defaults are 1000, 60000 and 10000.
     */
    data class RecordConfig(
        @SerializedName("pet_voice")
        private val enableFeature: Boolean = false,
        @SerializedName("min_record")
        val minRecordTime: Int = 1 * 1000,
        @SerializedName("max_record")
        val maxRecordTime: Int = 60 * 1000,
        @SerializedName("count_down")
        val countDownTime: Int = 10 * 1000,
    ) {}

    /**
     * runCatching covers only building the Uploadable and starting the async upload with retry.
     * Exceptions thrown there are logged, while later outcomes arrive only through the listener.
     */
    fun uploadAudio(millisInFuture: Long, message: Message?) {
        runCatching {
            val uploadable = Uploadable.Builder().filePath(null).build()

            RobusterClient(17, "activity_audio").uploadFileAsyncWithRetry(
                uploadable,
                // PetMessageUploadListener's outcome steps (log, toast on failure); its state
                // steps act on another view model's ChatInputState, which this one does not hold.
                resultListener = object : UploaderResultListener {
                    override fun onProgress(progress: Double) {}

                    override fun onSuccess(result: UploaderResult?) {
                        ImLog.debug("PetChatInputBoxViewModel", "success fileId = ${result?.fileId}")
                        // A success carrying no result is treated like a failure and shows the
                        // same toast.
                        if (result == null) ToastDispatcher.showResource(R.string.im_pet_send_failed)
                    }

                    override fun onFailed(code: String?, message: String?) {
                        ImLog.debug("PetChatInputBoxViewModel", "failed errCode = $code")
                        ToastDispatcher.showResource(R.string.im_pet_send_failed)
                    }
                }
            )
        }.onFailure {
            AppLogger.error("PetChatInputBoxViewModel", "error $it")
        }
    }

    /**
     * Not synchronized, and read in this class only from handleEvent. Creating it assigns
     * RecordManager.listener, replacing whatever listener was set before.
     */
    val lazyRecorder by lazy(LazyThreadSafetyMode.NONE) {
        RecordManager.INSTANCE.apply { RecordManager.listener = RecordListener(this@ChatInputBoxViewModel) }
    }
}
