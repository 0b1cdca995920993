package app.recording;

import com.lorvodex.utils.core.CloseUtils;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Process-wide static state. It starts at NONE with no listener set.
 * The chat's voice recorder: start records the microphone (16 kHz mono 16-bit PCM) into a WAV file,
 * stop completes the file and keeps its length; the recording is kept until the chat takes it.
 */
public final class RecordManager {

    public static final RecordManager INSTANCE = new RecordManager();

    public static RecordState state = RecordState.NONE;

    public static RecordCallback listener = null;

    private static final int SAMPLE_RATE = 16000;

    /** The last recording's file, until it is sent or thrown away. */
    public static File file = null;

    /** The last recording's length in ms, set when it stops. */
    public static long duration = 0;

    private static volatile boolean running = false;
    private static Thread thread = null;
    private static AudioRecord record = null;

    /** Starts recording into a new file in dir; the state stays FINISHED when the microphone can't be opened. */
    public void start(File dir) {
        discard();
        state = RecordState.PREPARING;
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        RandomAccessFile out;
        RandomAccessFile opened = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
            file = new File(dir, "im_voice_" + System.currentTimeMillis() + ".wav");
            out = opened = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[44]);
            record.startRecording();
        } catch (SecurityException | IllegalStateException | IOException e) {
            CloseUtils.closeQuietly(opened);
            if (file != null) file.delete();
            if (record != null) record.release();
            record = null;
            file = null;
            state = RecordState.FINISHED;
            return;
        }
        AudioRecord mic = record;
        running = true;
        state = RecordState.RECORDING;
        thread = new Thread(() -> {
            byte[] buf = new byte[size];
            try {
                while (running) {
                    int n = mic.read(buf, 0, size);
                    if (n < 0) break;
                    out.write(buf, 0, n);
                }
                long data = out.length() - 44;
                duration = data * 1000 / (SAMPLE_RATE * 2);
                out.seek(0);
                out.write(wavHeader((int) data));
                out.close();
            } catch (IOException e) {
                duration = 0;
                CloseUtils.closeQuietly(out);
            }
        }, "im-voice-record");
        thread.start();
    }

    /** The 44-byte header of a WAV file holding dataBytes of 16 kHz mono 16-bit PCM. */
    public static byte[] wavHeader(int dataBytes) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataBytes);
        return b.array();
    }

    /** Ends the recording under way, if any, and completes its file; answers its length in ms. */
    public long stop() {
        if (thread == null) return 0;
        running = false;
        record.stop();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
        record.release();
        record = null;
        thread = null;
        return duration;
    }

    /** Ends the recording under way, if any, and throws its file away. */
    public void discard() {
        stop();
        if (file != null) file.delete();
        file = null;
    }
}
