/*
 * A lambda that fills a FontDownloadError builder with event code 127, full sample rate and the
 * message, page name, engine and stack strings, then returns Unit; each null string is replaced by
 * an empty one.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RnCrashInfoBuilder extends Lambda implements Function1 {
    public final String message;
    public final String pageName;
    public final String engine;
    public final String stack;

    public RnCrashInfoBuilder(String message, String pageName, String engine, String stack){
        super(1);
        this.message = message;
        this.pageName = pageName;
        this.engine = engine;
        this.stack = stack;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a FontDownloadError.Builder; any other builder type makes this cast
        // throw ClassCastException.
        Messages.FontDownloadError.Builder invoke = (Messages.FontDownloadError.Builder) o;
        invoke.setEventCode(127);
        invoke.setSampleRate(1.0f);
        String msg = this.message;
        if (msg == null) {
            msg = "";
        }
        invoke.setMessage(msg);
        String page = this.pageName;
        if (page == null) {
            page = "";
        }
        invoke.setPageName(page);
        String eng = this.engine;
        if (eng == null) {
            eng = "";
        }
        invoke.setEngine(eng);
        String st = this.stack;
        if (st == null) {
            st = "";
        }
        invoke.setStack(st);
        return Unit.INSTANCE;
    }
}
