/*
 * Runs as an RxJava Action whose only effect, for type 2, is resetting XhsOldRnV2BridgeProxy;
 * types 0, 1 and any other value do nothing.
 */
package app.chat.ui;

import com.lorvodex.rn.bridge.react.XhsOldRnV2BridgeProxy;

import io.reactivex.functions.Action;

public final class DelayedTask implements Action {

    public final int type;

    public DelayedTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
            case 1:
                break;
            case 2:
                XhsOldRnV2BridgeProxy.reset();
                break;
            default:
                break;
        }
    }
}
