package asr

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import app.recording.RecordManager
import com.google.gson.Gson
import com.lorvodex.library.videoedit.asr.IRealtimeASRMessageListener
import com.lorvodex.library.videoedit.asr.RealtimeASRMessageManager
import com.lorvodex.library.videoedit.asr.Transcript
import java.io.File
import java.io.RandomAccessFile
import java.util.TreeMap

/**
 * The voice post's speech input: records the microphone as 16 kHz mono 16-bit PCM into a WAV
 * file, hands each chunk read to the page, and turns the realtime speech-recognition messages
 * (RealtimeASRMessageManager, one Transcript JSON each) into the text recognised so far.
 */
object PostASRManager {
    private const val SAMPLE_RATE = 16000

    /** The microphone recorder, kept between recordings; the page releases and clears it. */
    var asrClient: AudioRecord? = null

    /** Told the path of each recording's file when it opens. */
    var audioPathCallback: ((String) -> Unit)? = null

    @Volatile
    private var running = false
    private var thread: Thread? = null
    private var wav: RandomAccessFile? = null
    private var textCallback: ((String) -> Unit)? = null
    private val slices = TreeMap<Int, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val messageListener = object : IRealtimeASRMessageListener {
        override fun handleMessage(message: String) {
            val t = runCatching { Gson().fromJson(message, Transcript::class.java) }.getOrNull() ?: return
            val text = synchronized(slices) {
                slices[t.index] = t.voice_text
                slices.values.joinToString("")
            }
            mainHandler.post { textCallback?.invoke(text) }
        }
    }

    /** Starts a recording; false when the microphone can't be opened (no permission, busy). */
    fun start(context: Context, onAudio: (ByteArray) -> Unit, onText: (String) -> Unit): Boolean {
        stop()
        val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(3200)
        val record = asrClient ?: try {
            AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size * 2)
        } catch (e: SecurityException) {
            return false
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            asrClient = null
            return false
        }
        asrClient = record
        val file = File(context.cacheDir, "post_voice_${System.currentTimeMillis()}.wav")
        val out = RandomAccessFile(file, "rw").apply { setLength(0); write(ByteArray(44)) }
        record.startRecording()
        wav = out
        textCallback = onText
        synchronized(slices) { slices.clear() }
        RealtimeASRMessageManager.registerBroadcastListener(messageListener)
        running = true
        thread = Thread {
            val buf = ByteArray(size)
            while (running) {
                val n = record.read(buf, 0, size)
                if (n < 0) break
                if (n > 0) {
                    out.write(buf, 0, n)
                    onAudio(buf.copyOf(n))
                }
            }
        }.apply { start() }
        audioPathCallback?.invoke(file.absolutePath)
        return true
    }

    /** Ends the recording under way, if any, and completes its WAV file. */
    fun stop() {
        if (!running) return
        running = false
        RealtimeASRMessageManager.unregisterBroadcastListener(messageListener)
        asrClient?.stop()
        thread?.join(1000)
        thread = null
        val out = wav ?: return
        wav = null
        val data = (out.length() - 44).toInt()
        out.seek(0)
        out.write(RecordManager.wavHeader(data))
        out.close()
    }
}
