/*
 * Runs the voice-post screen: the user holds the microphone to record, sees a live waveform and
 * recognised text, can play the clip back, and the result is packed into a post request.
 * onViewCreated binds the view, restores the saved background colour, wires the touch, click and
 * LiveData callbacks and starts voiceStateLoop, which samples audio levels while recording. Hint
 * text and vibration follow the view model's countdown through updateCancelHint. onResume and
 * onPause send page-view and page-end tracking events, with the time between them sent as the page
 * duration. buildSendPostRequest reads only view-model state, so it works after the recording has
 * stopped.
 */
package com.soltarex.post.fragment

import actions.PermissionDeniedCallback
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.GestureDetector
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import callbacks.ClickCallback
import callbacks.LiveDataCallback
import callbacks.PermissionResultCallback
import com.google.android.material.search.g_2
import com.soltarex.entitys.post.PostMediaType
import com.soltarex.entitys.post.SendPostAudio
import com.soltarex.entitys.post.SendPostRequest
import com.soltarex.post.R
import com.soltarex.post.databinding.FragmentVoiceBinding
import com.soltarex.post.viewmodel.PostSharedViewModel
import com.soltarex.post.viewmodel.VoiceViewModel
import com.soltarex.utils.view.TopToast
import com.lorvodex.widgets.R as WidgetsR
import events.MessageEvent
import kotlinx.coroutines.launch
import logging.LogPrinter
import player.AudioSource
import player.PlaybackListener
import player.VoicePlayer
import postpage.FeedActionListener
import postpage.LongPressHandler
import postpage.PostPageContent
import postpage.RootTouchListener
import postpage.SwipeHintListener
import postpage.TouchHandler
import postpage.playbackProgressBody
import red.data.platform.tracker_lite.TrackLite
import storage.KvStore
import tracker.TrackEvent
import tracker.TrackerFactory
import permission.PermissionRequester
import ui.ViewUtils
import unnamed.PressedStateCallback
import waveform.AmplitudeUtils

class VoiceFragment : Fragment(R.layout.fragment_voice), PostPageContent {

    /**
     * Returns null when there is no recorded file path or it is empty, so the caller gets no
     * request without audio. Otherwise it builds an audio request from the view model: for
     * example, a recordDurationLive of 12 becomes the string "12", a missing duration becomes "0",
     * a missing transcript becomes "", and the colour comes from colorHexes at the current index,
     * which defaults to 0.
     */
    override suspend fun buildSendPostRequest(): SendPostRequest? {
        val audioPath = voiceViewModel.filePathLive.value?.takeIf { it.isNotEmpty() } ?: return null
        val colorIndex = voiceViewModel.colorIndexLive.value ?: 0
        return SendPostRequest(
            0,
            mediaType = PostMediaType.AUDIO.value,
            audio = SendPostAudio(
                duration = voiceViewModel.recordDurationLive.value?.toString() ?: "0",
                asrText = voiceViewModel.transcriptLive.value ?: "",
                wavePrint = AmplitudeUtils.encode(voiceViewModel.amplitudes),
                color = voiceViewModel.colorHexes[colorIndex]
            ),
            audioPath = audioPath
        )
    }

    companion object {
        /**
         * Zero, used by PlaybackProgressListener as the threshold for a known total length and as
         * the start position.
         */
        const val NO_VALUE = 0

    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so callbacks that run after the view is
     * gone must use the null-safe form.
     */
    var binding: FragmentVoiceBinding? = null
    val voiceViewModel: VoiceViewModel by viewModels()
    val sharedViewModel: PostSharedViewModel by activityViewModels()

    // Gesture detector
    lateinit var gestureDetector: GestureDetector

    // Vibrator
    var vibrator: Vibrator? = null

    // Swipe hint animator
    var hintAnimator: ValueAnimator? = null

    /**
     * Created on first use. If nothing played audio earlier, the release in onDestroyView still
     * creates it.
     */
    val player by lazy {
        VoicePlayer()
    }

    /**
     * Read by updateCancelHint: while true, the hint shows the release-to-cancel text in red in
     * place of the countdown.
     */
    var inCancelZone = false
    /**
     * Despite the name, it holds the time of the last onResume, and onPause uses it to work out
     * how long the page was open.
     */
    var recordStartTime = 0L
    /**
     * Makes onResume request the microphone permission at most once for each fragment instance,
     * even if the user denies it.
     */
    var permissionRequested = false

    /**
     * Starts disabled, so Back works as usual until the callback is enabled. While enabled, Back
     * only shows a hint and the fragment stays open.
     */
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            TopToast.show(requireContext(), getString(R.string.voice_recording_back_hint))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVoiceBinding.bind(view)

        // Restore background color
        val savedIndex = KvStore.getDefault().getInt("post_voice_bg_color_index", 0)
        voiceViewModel.colorIndex.value = savedIndex
        binding!!.rootLayout.setBackgroundColor(android.graphics.Color.parseColor(voiceViewModel.colorHexes[voiceViewModel.colorIndexLive.value ?: 0]))

        // Init vibrator
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as android.os.VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // Init gesture detector from FeedActionListener
        val feedActionListener = FeedActionListener(this)
        gestureDetector = GestureDetector(requireContext(), feedActionListener)

        // The microphone gets both a long-click and a touch listener: the touch handler can follow
        // the finger during a hold, for example into the cancel zone.
        binding!!.ivMicrophone.setOnLongClickListener(LongPressHandler(this))
        binding!!.ivRetry.setOnClickListener(g_2(this, 23))
        binding!!.ivMicrophone.setOnTouchListener(TouchHandler(this))
        binding!!.ivPlayback.setOnClickListener(ClickCallback(this, 25))
        binding!!.rootLayout.setOnTouchListener(RootTouchListener(this, 1))

        voiceViewModel.recordStateLive.observe(viewLifecycleOwner, LiveDataCallback(this, 18))
        ViewUtils.setUp(binding!!.asrScrollView)
        // Each elapsed-time tick refreshes the countdown hint and may trigger the 10-second
        // vibration.
        voiceViewModel.elapsedTimeLive.observe(viewLifecycleOwner) {
            updateCancelHint()
        }
        // Started in the view lifecycle scope, so the audio collection ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { voiceStateLoop() }
        voiceViewModel.pressedLive.observe(viewLifecycleOwner, PressedStateCallback(this, 22))
        voiceViewModel.colorIndexLive.observe(viewLifecycleOwner) {
            val idx = it ?: 0
            binding?.rootLayout?.setBackgroundColor(android.graphics.Color.parseColor(voiceViewModel.colorHexes[idx]))
        }

        voiceViewModel.readyFlagLive.observe(viewLifecycleOwner, MessageEvent(this, 16))

        // Tied to viewLifecycleOwner, so the callback is removed with the view and is not
        // registered twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Show swipe hint (first time only)
        if (!KvStore.getDefault().getBoolean("post_voice_swipe_hint_shown", false)) {
            // The flag is saved before the animation plays, so the hint never shows again, even if
            // the user leaves mid-animation.
            KvStore.getDefault().putBoolean2("post_voice_swipe_hint_shown", true)
            binding!!.swipeHintDim.visibility = View.VISIBLE
            binding!!.lottieSwipeHint.visibility = View.VISIBLE
            binding!!.lottieSwipeHint.addAnimatorListener(SwipeHintListener(this))
            binding!!.lottieSwipeHint.playAnimation()
        }

        // Post page background impression tracking
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.IMPRESSION
        params["source"] = sharedViewModel.publishSource
        // The event is built and sent while holding the tracker's lock, so other threads cannot
        // use the shared tracker halfway through.
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 99549
            event.pageName = "phone_page"
            event.elementName = "post_background"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the page-time measurement again on every resume, not only on the first one.
        recordStartTime = SystemClock.elapsedRealtime()
        LogPrinter.info("VoiceFragment", "onResume")

        // Request permission once if it is not granted
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO)
            != android.content.pm.PackageManager.PERMISSION_GRANTED && !permissionRequested) {
            permissionRequested = true
            requestRecordPermission()
        }

        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.PAGE_VIEW
        params["source"] = sharedViewModel.publishSource
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 99513
            event.pageName = "phone_page"
            event.elementName = "post_page"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun onPause() {
        super.onPause()
        // For example, a resume at 5,000 ms and a pause at 12,500 ms of elapsedRealtime give a
        // duration of 7,500. A pause with no start time reports 0.
        val durationMs = if (recordStartTime > 0) {
            SystemClock.elapsedRealtime() - recordStartTime
        } else 0L
        // Resetting the start time means a second pause without a resume in between reports 0
        // instead of counting the same time twice.
        recordStartTime = 0L
        LogPrinter.info("VoiceFragment", "onPause, duration=${durationMs}ms")

        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        params["duration"] = durationMs.toString()
        val action = TrackLite.TrackAction.PAGE_END
        params["source"] = sharedViewModel.publishSource
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 99514
            event.pageName = "phone_page"
            event.elementName = "post_page"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun onDestroyView() {
        // Animations and the player are stopped before the binding is cleared, so their callbacks
        // do not touch a view that is gone.
        hintAnimator?.cancel()
        hintAnimator = null
        binding?.lottieSwipeHint?.cancelAnimation()
        player.release()
        super.onDestroyView()
        binding = null
    }

    /**
     * While the view lives: each chunk of recorded audio adds its level to the waveform samples,
     * and the recognised text shows as it grows.
     */
    suspend fun voiceStateLoop() {
        // The transcript observer is registered before collect, because collect suspends and does
        // not return while the view lives.
        voiceViewModel.transcriptLive.observe(viewLifecycleOwner) { binding?.tvAsrText?.text = it }
        voiceViewModel.audioFlow.collect {
            // Audio chunks that arrive outside the RECORDING state are dropped, so playback and
            // idle time add no waveform samples.
            if (voiceViewModel.recordStateLive.value == VoiceViewModel.RecordState.RECORDING) {
                voiceViewModel.amplitudes.add(AmplitudeUtils.amplitude(it))
            }
        }
    }

    // --- Permission ---

    fun requestRecordPermission() {
        PermissionRequester.requestPermissions(
            PermissionRequester.instance, this,
            arrayOf("android.permission.RECORD_AUDIO"),
            PermissionResultCallback(this, 21),
            PermissionDeniedCallback(20)
        )
    }

    // --- Cancel hint update ---

    fun updateCancelHint() {
        // A missing countdown becomes -1, so it falls into the no-countdown branch that shows the
        // swipe-up hint.
        val remaining = voiceViewModel.countdownLive.value ?: -1
        if (remaining > 0) {
            // Vibrate when 10s remain
            if (remaining == 10) {
                vibrate()
            }

            // Being in the cancel zone takes priority over the countdown: the user sees the red
            // release-to-cancel text and not the seconds left.
            binding!!.tvRecordHint.text = if (inCancelZone) {
                getString(R.string.loosen_cancellation)
            } else {
                "${remaining}s后停止录音"
            }
            binding!!.tvRecordHint.setTextColor(
                if (inCancelZone) android.graphics.Color.RED
                else requireContext().getColor(WidgetsR.color.xhsTheme_colorBlack_alpha_45)
            )
        } else {
            if (inCancelZone) {
                binding!!.tvRecordHint.text = getString(R.string.loosen_cancellation)
                binding!!.tvRecordHint.setTextColor(android.graphics.Color.RED)
            } else {
                binding!!.tvRecordHint.text = getString(R.string.swipe_up_cancel)
                binding!!.tvRecordHint.setTextColor(requireContext().getColor(WidgetsR.color.xhsTheme_colorBlack_alpha_45))
            }
        }
    }

    fun vibrate() {
        try {
            // A one-shot buzz of 100 ms at the default strength. It does nothing when no vibrator
            // was found, and a failure is only logged.
            vibrator?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (e: Exception) {
            Log.e("VoiceFragment", "vibrate failed: ${e.message}")
        }
    }

    // --- Inner classes ---

    class PlaybackProgressListener(private val f: VoiceFragment) : PlaybackListener {
        /**
         * Runs for each progress update from the player. The shared progress work is started in
         * the fragment's lifecycle scope, and the waveform is updated right away on the calling
         * thread.
         */
        override fun onPlaybackProgress(audioSource: AudioSource, currentMs: Int, totalMs: Int) {
            f.lifecycleScope.launch {
                playbackProgressBody(audioSource, f)
            }
            // The totalMs check prevents division by zero. For example, 3,000 of 12,000 ms gives a
            // playback ratio of 0.25.
            if (totalMs > NO_VALUE) f.binding!!.waveformView.setPlaybackRatio(currentMs.toFloat() / totalMs)
            // Time labels change only when the total length is known. Position 0 and later
            // positions are both sent with the total, so the labels show the full length.
            if (currentMs == NO_VALUE && totalMs > NO_VALUE) {
                f.binding!!.waveformView.updateTimeLabels(NO_VALUE, true, totalMs)
            } else if (totalMs > NO_VALUE) {
                f.binding!!.waveformView.updateTimeLabels(currentMs, true, totalMs)
            }
        }
    }
}
