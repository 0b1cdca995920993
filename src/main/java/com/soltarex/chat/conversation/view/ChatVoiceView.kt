/*
 * Shows the hold-to-talk overlay for voice recording. startRecording makes it visible, applies the
 * send state and starts a VoiceCountDownTimer for maxDuration ms. showSendState and
 * showCancelState swap the hint text, colours and wave animations, and isInCancelArea compares a
 * screen y with the bar's top. When countDownStart ms remain, the timer shows the countdown text
 * and starts a VibrationHelper timer. When maxDuration runs out it calls finishCallback, and reset
 * hides the view and cancels both timers. The recording flag makes reset and showCancelState do
 * nothing outside a recording.
 */
package com.soltarex.chat.conversation.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import chat.voice.VibrationHelper
import com.airbnb.lottie.LottieAnimationView
import com.soltarex.chat.R
import com.soltarex.chat.databinding.ImChatVoiceLayoutBinding

class ChatVoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object{
        /**
         * The four wave views pick from these two-entry lists by i % 2, so views 0 and 2 play the
         * first asset and views 1 and 3 the second.
         */
        val RECORD_WAVE_ANIMS: List<String> = listOf("anim/audio_input_wave1.json", "anim/audio_input_wave2.json")
        val CANCEL_WAVE_ANIMS: List<String> = listOf("anim/audio_input_cancel_wave1.json", "anim/audio_input_cancel_wave2.json")
    }
    @JvmField
    internal val binding = ImChatVoiceLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    var finishCallback: (() -> Unit)? = null
    /**
     * Set by showCancelState and cleared only by startRecording.
     */
    var cancelling = false
    private var recording = false
    val isRecording: Boolean get() = recording
    private var countdownStarted = false
    private var countDownTimer:CountDownTimer? =null
    private var recordTimer: CountDownTimer? = null
    public var onVoiceActionFinished: ((Boolean)->Unit)? = null
    /**
     * Both values are in milliseconds, so by default a recording lasts 60 s and the countdown
     * appears at the first tick with 10 s or less left.
     */
    var maxDuration = 60_000
    var countDownStart = 10_000
    private val lazyAudioInputWaves = lazy {
        listOf(binding.audioWave1, binding.audioWave2, binding.audioWave3, binding.audioWave4)
    }
    private val audioInputWaves: List<LottieAnimationView>
        get() = lazyAudioInputWaves.value

    init {
        addView(binding.root)
    }


    private fun setWaveAnimCircleColor(colorStr: String) {
        // parseColor throws IllegalArgumentException on a malformed string, and every caller here
        // passes a #RRGGBB literal.
        val color = Color.parseColor(colorStr)
        val bg = binding.voiceWaveAnimBg.background
        bg?.setTint(color)
    }

    fun reset(){
        // Returns early when not recording, so a second reset, or one before startRecording,
        // leaves the timers and visibility untouched.
        if (!recording) return
        binding.recordVoiceMask.visibility = View.GONE
        binding.countDownTv.visibility = View.GONE
        binding.voiceTrash.scaleX = 1F
        binding.voiceTrash.scaleY = 1F
        recording = false
        recordTimer?.cancel()
        recordTimer = null
        countDownTimer?.cancel()
        countDownTimer = null
        visibility = View.GONE
    }

    fun showCancelState() {
        if (!recording) return
        // The visual switch runs only on the first call of a cancel gesture, and later calls just
        // keep cancelling true.
        if(!cancelling) {
            binding.recordVoiceText.text = "松开取消"
            binding.voiceBarWrapper.setBackgroundResource(R.drawable.round_voice_bar_bg_pressed)
            animateBarScale(1.25f, "#222222")
            setWaveAnimCircleColor("#FF3535")
            for ((i, waveView) in audioInputWaves.withIndex()) {
                waveView.setAnimation(CANCEL_WAVE_ANIMS[i % 2])
                waveView.playAnimation()
            }
        }
        cancelling = true
    }

    fun isInCancelArea(y: Float): Boolean {
        val loc = IntArray(2)
        binding.voiceBarWrapper.getLocationOnScreen(loc)
        // Returns true when y is at or below the bar's top edge, since screen y grows downward,
        // and x is never checked.
        if (y >= loc[1]){
            return true
        }else {
            return false
        }
    }

    fun animateBarScale(scaleValue: Float, colorStr: String) {
        val color = Color.parseColor(colorStr)
        val bg = binding.voiceTrash.background
        bg?.setTint(color)
        // Cancelling first makes the new 180 ms overshoot start from the current scale rather than
        // queue behind a running animation.
        binding.voiceTrash.animate().cancel()
        binding.voiceTrash.animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(180).setInterpolator(OvershootInterpolator()).start()
    }

    fun showSendState(){
        binding.recordVoiceMask.visibility = View.VISIBLE
        binding.recordVoiceText.text = "松开发送"
        binding.voiceBarWrapper.setBackgroundResource(R.drawable.round_voice_bar_bg)
        animateBarScale(1.0f,"#EAEAEB")
        setWaveAnimCircleColor("#FFF513")
        for ((i, waveView) in audioInputWaves.withIndex()) {
            waveView.setAnimation(RECORD_WAVE_ANIMS[i % 2])
            waveView.playAnimation()
        }
    }

    fun startRecording(){
        visibility = View.VISIBLE
        recording = true
        cancelling = false
        binding.countDownTv.visibility = View.GONE
        showSendState()
        // Clearing this lets the next recording's ticks show the countdown again.
        this.countdownStarted = false
        // This timer is kept in recordTimer, apart from countDownTimer. It ticks every 1000 ms and,
        // when maxDuration runs out, ends the recording through finishCallback and resets.
        recordTimer?.cancel()
        recordTimer = VoiceCountDownTimer(this.maxDuration.toLong(), this).start()
    }
    class VoiceCountDownTimer(millisInFuture: Long, private val view: ChatVoiceView): CountDownTimer(millisInFuture, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // This fires once per recording, on the first tick at or below countDownStart: with
            // 60000 and 10000, that is after about 50 s, and the remaining millis become the
            // helper's duration.
            if (millisUntilFinished <= (view.countDownStart) && !view.countdownStarted) {
                view.countdownStarted = true
                val countDownTV = view.binding.countDownTv
                countDownTV.visibility = View.VISIBLE
                // A one-shot 50 ms vibration, skipped when no vibrator service is returned.
                val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                vibrator?.vibrate(50L)
                // The previous countdown timer is cancelled before the new one is stored where
                // reset can cancel it.
                view.countDownTimer?.cancel()
                view.countDownTimer = VibrationHelper(millisUntilFinished,view).start()
            }
        }
        override fun onFinish() {
            // finishCallback runs before reset, so isRecording is still true inside it.
            view.finishCallback?.invoke()
            view.reset()
        }
    }
}
