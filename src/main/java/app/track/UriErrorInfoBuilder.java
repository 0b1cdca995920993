/*
 * A lambda that fills a LoadFontCostTime builder and returns Unit. It sets event code 126, full
 * sample rate, the URI text, page name, message and cost in ms, plus a 0/1 flag for whether the
 * exception is null and the exception's toString text.
 */
package app.track;

import android.net.Uri;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UriErrorInfoBuilder extends Lambda implements Function1 {
    public final Uri uri;
    public final String pageName;
    public final RuntimeException exception;
    public final String message;
    public final long costMs;

    public UriErrorInfoBuilder(long costMs, Uri uri, RuntimeException exception, String pageName, String message) {
        super(1);
        this.uri = uri;
        this.pageName = pageName;
        this.exception = exception;
        this.message = message;
        this.costMs = costMs;
    }

    @Override
    public final Object invoke(Object receiver) {
        Messages.LoadFontCostTime.Builder a = (Messages.LoadFontCostTime.Builder) receiver;
        a.setEventCode(126);
        a.setSampleRate(1.0f);
        String u = uri.toString();
        if (u == null) {
            u = "";
        }
        a.setUri(u);
        String p = pageName;
        if (p == null) {
            p = "";
        }
        a.setPageName(p);
        RuntimeException ex = exception;
        // The flag is 1 when no exception was given and 0 when one was, so it is the inverse of
        // "has an exception".
        boolean isNull = ex == null;
        a.setExceptionNull(isNull ? 1 : 0);
        String m = message;
        if (m == null) {
            m = "";
        }
        a.setMessage(m);
        // With no exception, the exception message is sent as empty; otherwise it is the
        // exception's toString result, which includes the class name as well as the message.
        String exMsg = null;
        if (ex != null) {
            exMsg = ex.toString();
        }
        if (exMsg == null) {
            exMsg = "";
        }
        a.setExceptionMessage(exMsg);
        long cost = costMs;
        a.setCostMs(cost);
        return Unit.INSTANCE;
    }
}
