/*
 * Deferred action for a recovery callback: when invoked, it deep-copies the stored NetInfo and
 * reports that copy as the new state, with null as the previous state.
 */
package netstatus;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import netinfo.NetInfo;
import app.recover.RecoverCallback;

public final class DeepCopyNotifier extends Lambda implements Function0 {
    public final RecoverCallback callback;
    public final NetInfo netInfo;

    public DeepCopyNotifier(RecoverCallback recoverCallback, NetInfo netInfo) {
        super(0);
        this.callback = recoverCallback;
        this.netInfo = netInfo;
    }

    @Override
    public final Object invoke() {
        // The copy is made when the action runs, not when the action is created.
        NetInfo copy = netInfo.deepCopy();
        callback.onStateChanged(null, copy);
        return Unit.INSTANCE;
    }
}
