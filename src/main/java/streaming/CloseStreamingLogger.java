/*
 * No-argument function that, when invoked, builds the text of the tag followed by "
 * closeAPPStreaming callError", wraps it in a LogMessage and returns Unit. It holds only the tag,
 * so each call builds the same message.
 */
package streaming;

import kotlin.jvm.functions.Function0;

import config2.AppConstants;
import logging.LogMessage;
import kotlin.jvm.internal.Lambda;

public final class CloseStreamingLogger extends Lambda implements Function0 {
    public final String tag;

    public CloseStreamingLogger(String tag) {
        super(0);
        this.tag = tag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object sessionProvider = AppConstants.placeholder;
        StringBuilder sb = new StringBuilder();
        sb.append(this.tag);
        sb.append(" closeAPPStreaming callError");
        LogMessage logMessage = new LogMessage<>(sb.toString());
        sessionProvider.getClass();
        logMessage.toString();
        return kotlin.Unit.INSTANCE;
    }
}
