/*
 * Function object that reports one network change to one listener with the previous and current
 * NetInfo, so the report can run on a background executor.
 */
package network2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.recover.RecoverCallback;

import netinfo.NetInfo;

public final class NetworkChangeTask extends Lambda implements Function0 {

    public final RecoverCallback listener;
    public final NetInfo previous;
    public final NetInfo current;

    public NetworkChangeTask(RecoverCallback listener, NetInfo previous, NetInfo current) {
        super(0);
        this.listener = listener;
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final Object invoke() {
        // deepCopy runs when the task is invoked, not when it is built. A null previous is passed
        // on as null, while current must be non-null.
        NetInfo previousCopy = this.previous;
        previousCopy = previousCopy != null ? previousCopy.deepCopy() : null;
        NetInfo currentCopy = this.current.deepCopy();

        listener.onStateChanged(previousCopy, currentCopy);
        return Unit.INSTANCE;
    }
}
