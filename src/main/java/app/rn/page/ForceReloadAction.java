package app.rn.page;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForceReloadAction extends Lambda implements Function0 {
    public final ReactNonBlockView owner;

    public ForceReloadAction(ReactNonBlockView owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Marks a reload as pending on the owner and creates a page launcher for it.
     */
    @Override
    public final Object invoke() {
        ReactNonBlockView reactNonBlockView = owner;
        // The next dev-mode reportError consumes this flag, reloads JS and clears it.
        reactNonBlockView.reloadPending = true;
        return new RnPageLauncher(reactNonBlockView);
    }
}
