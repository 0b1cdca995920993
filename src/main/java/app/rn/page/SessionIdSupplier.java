package app.rn.page;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.track.RnTimingUtils;

public final class SessionIdSupplier extends Lambda implements Function0 {
    public final RnPageLauncher presenter;

    public SessionIdSupplier(RnPageLauncher presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        // A new timing record for the presenter's container on every call; nothing is cached
        // here (the presenter's pageMonitorKey keeps the first).
        return RnTimingUtils.createMonitorKey(presenter.container);
    }
}
