package app.memory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import buffer.BufferPool;

import pools.BufferPools;

/**
 * Receiver whose onReceive ignores every broadcast.
 */
public final class ConfigReceiver extends BroadcastReceiver {

    /**
     * Always true. Loading this class also initializes BufferPools.defaultPool.
     */
    public static final boolean enabled;

    static {
        BufferPool pool = BufferPools.defaultPool;
        new AtomicBoolean(false);
        enabled = true;
    }

    public ConfigReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
