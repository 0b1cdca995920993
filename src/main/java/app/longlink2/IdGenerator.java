/*
 * Makes text IDs from 16 bytes: the current time in milliseconds, then a process-wide counter,
 * both big-endian. These are Base64-encoded without line breaks into 24 characters ending in "==".
 */
package app.longlink2;

import android.util.Base64;

import kotlin.text.Charsets;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ID 生成器
 * 用于生成唯一标识符
 */
public final class IdGenerator {
    public static final AtomicLong counter = new AtomicLong(0L);

    /**
     * 生成唯一标识符
     * @return 唯一标识符
     */
    public static String generateId() {
        // 分配 16 字节的空间来存储时间和计数器
        ByteBuffer buffer = ByteBuffer.allocate(16)
            // 添加当前时间
            .putLong(System.currentTimeMillis())
            // 添加计数器并递增
            .putLong(counter.getAndIncrement());
        
        // 将字节数组转换为 Base64 编码的字符串
        byte[] encoded = Base64.encode(buffer.array(), Base64.NO_WRAP);
        // The counter keeps IDs from the same millisecond distinct, since they differ in the last
        // 8 bytes.
        return new String(encoded, Charsets.UTF_8);
    }
}
