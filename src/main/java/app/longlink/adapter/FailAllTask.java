/*
 * Runs when SendCallbackRegistry posts it after the service disconnects. For each entry it queues
 * the failure callback, reports a timing event with the business id and ack mode, and empties the
 * map once the loop ends.
 */
package app.longlink.adapter;

import android.os.SystemClock;
import app.longlink.ErrorCode;
import app.longlink2.LongLinkReporter;
import app.util5.CommonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Fails every pending send with the given error on its executor, reports each one and clears them.
 */
public final class FailAllTask implements Runnable {


    public final ErrorCode failure;

    @Override
    public void run() {
        for (Map.Entry<String, SendCallbackRegistry.PendingSend> entry : SendCallbackRegistry.pendingSends.entrySet()) {

            // The failure is delivered on the executor the caller supplied, so it may run after
            // this loop and after clear() below.
            entry.getValue().executor.execute(
                    () -> entry.getValue().callback.onFailed(failure.getCode(), failure.getMsg())
            );
            SendCallbackRegistry.PendingSend ps = entry.getValue();
            long startTime =
                    ps.message
                            .getProfile()
                            .getStartTime();
            // The time since the send started, for example 10750 - 10000 = 750 ms. The value is
            // cast to int when it is reported.
            long offset = SystemClock.elapsedRealtime() - startTime;
            Map<String, String> cache = new HashMap<>();
            cache.put("biz", ps.message.getBizId());
            cache.put("ack_mode", String.valueOf(ps.message.getAckMode().getValue()));

            String cmdName = entry.getValue().message.getCmdName();
            LongLinkReporter reporter = CommonHelper.logger;
            if (reporter != null) {
                // Reporting is skipped when no reporter is installed. The failure callback has
                // already been queued either way.
                reporter.report(cmdName, failure.getCode(), (int) offset, 0, cache);
            }

        }
        // The map is cleared after the loop rather than removing entries while iterating, which
        // would throw ConcurrentModificationException on a HashMap.
        SendCallbackRegistry.pendingSends.clear();
    }

    public FailAllTask(ErrorCode failure) {
        this.failure = failure;
    }


}
