/*
 * Forwards upgradeAlert bridge calls to the main thread: invoke casts its two arguments, and
 * upgradeAlert wraps them in a SwitchRunnable of kind 3 that runs there.
 */
package app.bridge;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;

import app.dispatch.SwitchRunnable;

import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class CampusUpgradeAlertHandler extends FunctionReferenceImpl implements Function2 {
    public CampusUpgradeAlertHandler(Object o) {
        super(2, o, CampusBridge.class, "upgradeAlert", "upgradeAlert(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        upgradeAlert((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void upgradeAlert(HashMap<String, Object> params, ResultCallback callback) {
        // Nothing is checked here, so params and callback, even null ones, reach the
        // SwitchRunnable exactly as given.
        XYUtilsCenter.runOnMainThread(new SwitchRunnable(3, callback, params));
    }
}
