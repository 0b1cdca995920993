/*
 * Deferred action that runs the owner's preload with a given React context unless the owner
 * already has a ready context.
 */
package app.rn.instance;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ContextSetupAction extends Lambda<Unit> implements Function0<Unit> {
    public final ReactContext context;
    public final XhsRnInstance owner;

    public ContextSetupAction(XhsRnInstance instance, ReactContext ctx) {
        super(0);
        this.owner = instance;
        this.context = ctx;
    }

    @Override
    public Unit invoke() {
        // preload sets contextReady itself, so after one successful run later invocations skip it;
        // a null context leaves the flag false, because preload's instanceof check rejects null.
        if (!owner.contextReady) {
            owner.preload(context);
        }
        if (context != null) {
            ReactContext ctx = context;
            UIManagerModule manager = (UIManagerModule)ctx.getNativeModule(UIManagerModule.class);
        }
        return Unit.INSTANCE;
    }
}
