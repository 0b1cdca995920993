/*
 * Dialog click handler that only reads the BridgeExceptDetectManager singleton and does nothing
 * else with the click.
 */
package bridge;

import android.content.DialogInterface;

public final class NoopClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        BridgeExceptDetectManager manager = BridgeExceptDetectManager.INSTANCE;
    }
}
