/*
 * Runs a no-argument Kotlin function at once if AccountUtils reports the privacy agreement, and
 * otherwise appends it to the static pendingCallbacks list. Each path writes an info log under the
 * tag PrivacyChecker.
 */
package app.account;

import java.util.ArrayList;

import app.log.AppLogger;

import kotlin.jvm.functions.Function0;

public final class PrivacyChecker {

    public static final ArrayList pendingCallbacks = new ArrayList<>();

    public static void runWhenAgreed(Function0 function) {
        if (AccountUtils.isPrivacyAgreed()) {
            AppLogger.info("PrivacyChecker",
                    "\u7528\u6237\u5df2\u540c\u610f\u9690\u79c1\uff0c\u76f4\u63a5\u6267\u884c\u56de\u8c03");
            function.invoke();
        } else {
            // Queued until the privacy policy has been agreed to
            AppLogger.info("PrivacyChecker",
                    "\u7528\u6237\u672a\u540c\u610f\u9690\u79c1\uff0c\u56de\u8c03\u5df2\u52a0\u5165\u7b49\u5f85\u961f\u5217");
            // Entries are queued in call order.
            pendingCallbacks.add(function);
        }
    }
}
