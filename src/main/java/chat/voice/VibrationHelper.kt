package chat.voice

import android.content.Context
import android.os.CountDownTimer
import android.os.Vibrator
import com.soltarex.chat.conversation.view.ChatVoiceView

/**
 * The last seconds of a voice recording: each second the voice view's count-down text shows the
 * seconds left and the phone gives a short vibration.
 */
class VibrationHelper(millisInFuture: Long, private val view: ChatVoiceView) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        view.binding.countDownTv.text = ((millisUntilFinished + 999) / 1000).toString()
        (view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(50L)
    }

    override fun onFinish() {
        view.binding.countDownTv.text = "0"
    }
}
