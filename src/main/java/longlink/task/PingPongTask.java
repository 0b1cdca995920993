/*
 * A Runnable that, when run, asks the LongLink singleton for a manual ping-pong carrying the
 * payload given at construction.
 */
package longlink.task;

import com.lorvodex.longlink.LongLink;

public final class PingPongTask implements Runnable {
    public final String payload;

    public PingPongTask(String payload) {
        this.payload = payload;
    }

    @Override
    public final void run() {
        LongLink.INSTANCE.manualPingPong(this.payload);
    }
}
