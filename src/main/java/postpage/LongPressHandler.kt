/*
 * A long press first checks the microphone permission. Without it, the fragment asks and the press
 * is consumed. Otherwise the cancel zone is reset before recording starts, so TouchHandler begins
 * outside it.
 */
package postpage

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.soltarex.post.fragment.VoiceFragment

/** Holding the voice page's microphone starts a recording, or asks for the microphone first. */
class LongPressHandler(private val fragment: VoiceFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (ContextCompat.checkSelfPermission(v.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestRecordPermission()
            return true
        }
        fragment.inCancelZone = false
        fragment.voiceViewModel.pressed.value = true
        fragment.voiceViewModel.startRecording()
        fragment.vibrate()
        return true
    }
}
