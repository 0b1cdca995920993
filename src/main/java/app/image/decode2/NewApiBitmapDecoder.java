/*
 * BitmapDecoder subclass marked for API 26 that adds no behaviour and only forwards its
 * constructor arguments.
 */
package app.image.decode2;

import android.annotation.TargetApi;

import androidx.core.util.Pools;

import java.nio.ByteBuffer;

@TargetApi(26)
public final class NewApiBitmapDecoder extends BitmapDecoder {
    public NewApiBitmapDecoder(com.facebook.imagepipeline.memory.BitmapPool bitmapPool, int bufferCount, Pools.SynchronizedPool<ByteBuffer> bufferPool) {
        super(bitmapPool, bufferCount, bufferPool);
    }
}
