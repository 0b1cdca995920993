/*
 * A broadcast receiver whose only work runs once, in its static initializer, which sets the public
 * enabled flag. Its constructor and onReceive take no action on any context or intent.
 */
package app.memory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import pool.BufferPool;

import common.constants.Constants;

public final class ConfigReceiver extends BroadcastReceiver {

    /**
     * Always true. Loading this class also initializes Constants.BUFFER_POOL.
     */
    public static final boolean enabled;

    static {
        BufferPool pool = Constants.BUFFER_POOL;
        new AtomicBoolean(false);
        enabled = true;
    }

    public ConfigReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
