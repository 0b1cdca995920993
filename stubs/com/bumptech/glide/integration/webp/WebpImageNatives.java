package com.bumptech.glide.integration.webp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the WebP decoder's native library (libglide-webp.so of com.github.zjupure:webpdecoder,
 * served only as Android native code, which the JVM can't load): the bodies of WebpImage's native
 * functions, as a Robolectric shadow that robolectric.properties names (WebpFrameNatives holds
 * WebpFrame's). It reads the animated WebP container (the VP8X canvas, the ANIM loop count and
 * background, one ANMF chunk a frame); each frame's picture is decoded by the platform's
 * BitmapFactory (WebpFrameNatives). A file without frames is one frame of its own size.
 */
@Implements(value = WebpImage.class, isInAndroidSdk = false)
public class WebpImageNatives {
    private static final AtomicLong NEXT = new AtomicLong(1);
    /** The open images by native pointer: each frame as a still WebP file, with its place and timing. */
    static final Map<Long, List<Frame>> IMAGES = new ConcurrentHashMap<>();
    static final Map<Long, byte[]> FRAMES = new ConcurrentHashMap<>();

    @RealObject private WebpImage image;

    static final class Frame {
        int x, y, width, height, duration;
        boolean blend, dispose;
        byte[] still;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static WebpImage nativeCreateFromDirectByteBuffer(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.duplicate().get(data);
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int width = 0, height = 0, loop = 0, background = 0;
        List<Frame> frames = new ArrayList<>();
        for (int at = 12; at + 8 <= data.length; ) {
            String tag = new String(data, at, 4);
            int size = in.getInt(at + 4);
            int body = at + 8;
            if (tag.equals("VP8X")) {
                width = u24(data, body + 4) + 1;
                height = u24(data, body + 7) + 1;
            } else if (tag.equals("ANIM")) {
                background = in.getInt(body);
                loop = in.getShort(body + 4) & 0xffff;
            } else if (tag.equals("ANMF")) {
                Frame frame = new Frame();
                frame.x = u24(data, body) * 2;
                frame.y = u24(data, body + 3) * 2;
                frame.width = u24(data, body + 6) + 1;
                frame.height = u24(data, body + 9) + 1;
                frame.duration = u24(data, body + 12);
                frame.blend = (data[body + 15] & 2) == 0;
                frame.dispose = (data[body + 15] & 1) != 0;
                frame.still = still(data, body + 16, body + size, frame.width, frame.height);
                frames.add(frame);
            }
            at = body + size + (size & 1);
        }
        if (frames.isEmpty()) {
            Frame frame = new Frame();
            android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            frame.width = width = Math.max(bounds.outWidth, 1);
            frame.height = height = Math.max(bounds.outHeight, 1);
            frame.still = data;
            frames.add(frame);
        }
        long pointer = NEXT.getAndIncrement();
        IMAGES.put(pointer, frames);
        int[] durations = new int[frames.size()];
        int total = 0;
        for (int i = 0; i < durations.length; i++) {
            durations[i] = frames.get(i).duration;
            total += durations[i];
        }
        return new WebpImage(pointer, width, height, frames.size(), total, durations, loop, background);
    }

    @Implementation
    protected WebpFrame nativeGetFrame(int index) {
        Frame frame = IMAGES.get(pointer(image)).get(index);
        long pointer = NEXT.getAndIncrement();
        FRAMES.put(pointer, frame.still);
        return new WebpFrame(pointer, frame.x, frame.y, frame.width, frame.height, frame.duration, frame.blend, frame.dispose);
    }

    @Implementation
    protected int nativeGetSizeInBytes() {
        int size = 0;
        for (Frame frame : IMAGES.get(pointer(image))) size += frame.still.length;
        return size;
    }

    @Implementation
    protected void nativeDispose() {
        IMAGES.remove(pointer(image));
    }

    static long pointer(Object real) {
        try {
            java.lang.reflect.Field field = real.getClass().getDeclaredField("mNativePtr");
            field.setAccessible(true);
            return field.getLong(real);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int u24(byte[] data, int at) {
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8 | (data[at + 2] & 0xff) << 16;
    }

    /** A frame's chunks (an optional ALPH, then VP8 or VP8L) as a still WebP file of their own. */
    private static byte[] still(byte[] data, int from, int to, int width, int height) {
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        if (new String(data, from, 4).equals("ALPH")) {
            ByteBuffer vp8x = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
            vp8x.put("VP8X".getBytes()).putInt(10).putInt(0x10);
            vp8x.put((byte) (width - 1)).put((byte) ((width - 1) >> 8)).put((byte) ((width - 1) >> 16));
            vp8x.put((byte) (height - 1)).put((byte) ((height - 1) >> 8)).put((byte) ((height - 1) >> 16));
            chunks.write(vp8x.array(), 0, 18);
        }
        chunks.write(data, from, to - from);
        ByteBuffer file = ByteBuffer.allocate(12 + chunks.size()).order(ByteOrder.LITTLE_ENDIAN);
        file.put("RIFF".getBytes()).putInt(4 + chunks.size()).put("WEBP".getBytes()).put(chunks.toByteArray());
        return file.array();
    }
}
