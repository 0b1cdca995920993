package com.lorvodex.tiny.internal;

import android.os.Looper;

import java.nio.charset.StandardCharsets;

public class LooperHolder {

    @FieldSpec(target = @ByteSpec(
            data = {54, -119, 37, -96, 62, -125, 33, -119, 35},
            key = {81, -20}
    ), extras = {}, method = true)
    public static FieldAccessor<Looper> mainLooper;

    static {
        // decodes the target class name and binds the annotated accessors
        byte[] bs = StringDecoder.engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < 24; i++) {
            bs[i] ^= 0x4c;
        }
        ClassRegistry.loadClass(LooperHolder.class, new String(bs, StandardCharsets.UTF_8));
    }
}
