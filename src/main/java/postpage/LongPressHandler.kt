package postpage

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.soltarex.post.fragment.VoiceFragment

/** Holding the voice page's microphone starts a recording, or asks for the microphone first. */
class LongPressHandler(private val f: VoiceFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (ContextCompat.checkSelfPermission(v.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            f.requestRecordPermission()
            return true
        }
        f.inCancelZone = false
        f.voiceViewModel.pressed.value = true
        f.voiceViewModel.startRecording()
        f.vibrate()
        return true
    }
}
