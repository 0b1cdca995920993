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
        // Derives the timing key from the presenter's bridge on every call; nothing is cached
        // here.
        return RnTimingUtils.obtainKey(presenter.bridge);
    }
}
