package coroutine;

import app.log.AppLogger;

import h20.a0_2;

import jz.a_2;
import jz.f;

public final class GlobalExceptionHandler extends a_2 implements a0_2 {
    public GlobalExceptionHandler() {
        super(a0_2.a_2.d);
    }

    @Override
    public final void handleException(f context, Throwable exception) {
        // Only the message is logged, under the "appGlobalScope" tag, and no stack trace is
        // passed.
        AppLogger.error("appGlobalScope", exception.getMessage());
    }
}
