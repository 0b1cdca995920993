/*
 * Supplies a new EmptyUploadListener on every invoke. The presenter passed to the constructor is
 * accepted but not kept.
 */
package app.rn.page;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.bridge3.EmptyUploadListener;

public final class TrackerFactory extends Lambda implements Function0 {

    public TrackerFactory(RnPageLauncher presenter) {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EmptyUploadListener();
    }
}
