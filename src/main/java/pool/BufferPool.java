package pool;

import androidx.core.util.Pools;

import java.nio.ByteBuffer;

/**
 * A pool of reusable byte buffers shared across threads, holding at most maxPoolSize of them
 * (common.constants.Constants.BUFFER_POOL, the process's one pool).
 */
public final class BufferPool extends Pools.SynchronizedPool<ByteBuffer> {
    public BufferPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
