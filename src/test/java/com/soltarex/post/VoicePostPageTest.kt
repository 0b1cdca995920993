/*
 * Drives VoiceFragment with the microphone permission granted, audio fed to the microphone, and a
 * player whose clips report 1200 ms. record long-clicks the microphone and sleeps in real time so
 * audio is captured, then advances the main looper by the same span. touch sends raw events that
 * decide between release and cancel. The first test transcribes, saves, plays back and publishes a
 * clip through CampusPostSessionUploader; the second checks the short-recording and slide-up
 * cancel paths.
 */
package com.soltarex.post

import android.Manifest
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.Backend
import campus.upload.CampusPostSessionUploader
import com.lorvodex.library.videoedit.asr.RealtimeASRMessageManager
import com.soltarex.post.fragment.VoiceFragment
import com.soltarex.post.viewmodel.VoiceViewModel.RecordState
import java.io.File
import java.time.Duration
import com.soltarex.chat.feedMicrophone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer

/** The voice post page, hosted directly (nothing in the app hosts it): hold to record, let go, play back, publish. */
@RunWith(RobolectricTestRunner::class)
class VoicePostPageTest {

    @Before
    fun microphone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        feedMicrophone()
        // Every clip the player opens reports 1200 ms with no preparation delay, matching the
        // recording length used in the first test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1200, 0) }
    }

    @After
    fun release() = ShadowAudioRecord.clearSource()

    private fun open(): VoiceFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VoiceFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    private fun record(page: VoiceFragment, ms: Long) {
        page.binding!!.ivMicrophone.performLongClick()
        // The real sleep lets the recording thread read audio; idleFor then runs the main looper's
        // timers for the same span.
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun touch(view: View, action: Int, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))

    @Test
    fun holdingTheMicrophoneRecordsTranscribesAndPlaysBack() {
        val page = open()
        val b = page.binding!!
        record(page, 1200)
        // Delivers a final recognition result for the clip as the ASR message manager would,
        // before the finger lets go.
        RealtimeASRMessageManager.deliverMessage(
            """{"slice_type":1,"index":0,"voice_text":"图书馆七点见","start_time":0,"end_time":900,"word_list":[]}""")
        // ACTION_UP at y 10, on the button, ends the recording and keeps it.
        touch(b.ivMicrophone, MotionEvent.ACTION_UP, 10f)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("图书馆七点见", b.tvAsrText.text.toString())
        assertEquals(View.VISIBLE, b.ivPlayback.visibility)
        assertEquals(View.GONE, b.ivMicrophone.visibility)
        val file = File(page.voiceViewModel.filePathLive.value!!)
        assertEquals("RIFF", String(file.readBytes(), 0, 4))
        // 44 is the WAV header size; 1200 ms of audio must add more than 16000 bytes on top of it.
        assertTrue(file.length() > 44 + 16000)
        // Every captured amplitude must be above 0.1, so the fed microphone gave no silent frames.
        assertTrue(page.voiceViewModel.amplitudes.all { it > 0.1f })

        b.ivPlayback.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(page.player.isPlaying)
        assertTrue(b.ivPlayback.isSelected)
        // After 100 ms the clip is playing; 1500 ms more passes the 1200 ms duration, so it has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(page.player.isPlaying)
        // Once playback ends the elapsed part is back at zero, and the 1200 ms total is shown as
        // 0:01.
        assertEquals("0:00/0:01", b.waveformView.timeLabel.text.toString())

        // Published as the post screen publishes a page: the clip is uploaded, then the post sent.
        val request = runBlocking { page.buildSendPostRequest() }!!
        runBlocking { CampusPostSessionUploader(page.requireActivity().application).startUploading("voice-1", request) {} }
        // The one post carrying audio; its file_id links it to the row in the files table.
        val audio = Backend.table("posts").single { it.has("audio") }.getAsJsonObject("audio")
        assertEquals("图书馆七点见", audio.get("asr_text").asString)
        val uploaded = Backend.table("files").single { it.get("file_id").asString == audio.get("file_id").asString }
        // The uploaded size must equal the local WAV file's length, so the whole clip went up.
        assertEquals(file.length(), uploaded.get("size").asLong)
    }

    @Test
    fun aRecordingUnderASecondOrLetGoAboveTheArcIsThrownAway() {
        val page = open()
        val b = page.binding!!
        // 300 ms is under the one-second minimum, so the release cancels and the file is deleted.
        record(page, 300)
        // The path is read before the release because a cancel clears it, as the later null check
        // shows.
        val shortFile = File(page.voiceViewModel.filePathLive.value!!)
        touch(b.ivMicrophone, MotionEvent.ACTION_UP, 10f)
        assertEquals(RecordState.CANCELED, page.voiceViewModel.recordStateLive.value)
        assertFalse(shortFile.exists())

        // 1100 ms passes the length check, so only the slide decides the outcome.
        record(page, 1100)
        // A y of -5000 is far above the button, which switches the hint to loosen_cancellation.
        touch(b.ivMicrophone, MotionEvent.ACTION_MOVE, -5000f)
        assertEquals(page.getString(R.string.loosen_cancellation), b.tvRecordHint.text.toString())
        touch(b.ivMicrophone, MotionEvent.ACTION_UP, -5000f)
        assertEquals(RecordState.CANCELED, page.voiceViewModel.recordStateLive.value)
        assertEquals(null, page.voiceViewModel.filePathLive.value)
        // After a cancel the microphone shows again, whereas a kept recording hides it.
        assertEquals(View.VISIBLE, b.ivMicrophone.visibility)
    }
}
