package callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.soltarex.campus.R
import com.soltarex.post.fragment.VoiceFragment
import com.soltarex.post.viewmodel.VoiceViewModel.RecordState

/** LiveData observer shared by the post pages; [kind] selects what [target] does with a value. */
class LiveDataCallback(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The voice page's record state: the microphone until a recording is kept, then its
            // waveform, play and retry buttons; back is held while recording.
            18 -> {
                val f = target as VoiceFragment
                val b = f.binding ?: return
                val vm = f.voiceViewModel
                val recorded = value == RecordState.RECORDED
                val shown = if (recorded) View.VISIBLE else View.GONE
                b.ivPlayback.visibility = shown
                b.ivRetry.visibility = shown
                b.waveformView.visibility = shown
                b.ivMicrophone.visibility = if (recorded) View.GONE else View.VISIBLE
                b.tvRecordHint.visibility = b.ivMicrophone.visibility
                f.backCallback.isEnabled = value == RecordState.RECORDING
                f.sharedViewModel.voiceReady.value = recorded
                if (value == RecordState.RECORDING) {
                    f.updateCancelHint()
                } else {
                    b.tvRecordHint.setText(R.string.voice_hold_to_talk)
                    b.recordingArcView.resetAnimation()
                }
                if (recorded) {
                    b.waveformView.setAmplitudes(vm.amplitudes)
                    b.waveformView.setPlaybackRatio(0f)
                    b.waveformView.updateTimeLabels(0, true, vm.recordDurationLive.value ?: 0)
                } else {
                    f.player.release()
                }
            }
        }
    }
}
