/*
 * Runs when an XhsRnInstance's destroy timer expires: it logs the bundle name, marks the instance
 * as waiting for destruction and tears it down through destroyInstance.
 */
package app.rn.instance;

import app.preload.PoolState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import unnamed.AppHelpers;


public final class AutoDestroyAction extends Lambda<Unit> implements Function0<Unit> {
    public final XhsRnInstance owner;

    public AutoDestroyAction(XhsRnInstance host) {
        super(0);
        this.owner = host;
    }
    @Override
    public Unit invoke() {
        AppHelpers.logMessage("触发引擎自动销毁", owner.bundleName, "XhsRNInstanceManager");
        owner.state = PoolState.WAITING_DESTROY;
        owner.destroyInstance();
        return Unit.INSTANCE;
    }
}
