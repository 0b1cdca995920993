/*
 * Sends the user to the app's store page and keeps at most one update dialog showing through a
 * static field. openAppMarket tries a market: link first and then the https store page, logging
 * any failure instead of throwing. showDialog closes any earlier dialog, then shows a new one
 * whose update button leads to handleDefaultUpdate.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


import app.log.AppLogger;
import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;

public final class AppUpdateManager {
    /**
     * Holds the dialog currently showing, or null; only showDialog sets it, and the dismiss
     * listener clears it.
     */
    public static AppUpdateDialog dialog;

    public static void handleDefaultUpdate(Activity activity) {
        try {
            openAppMarket(activity);
        } catch (Exception e) {
            LifecycleLogUtils.logDebugMessage("handleDefaultUpdate error: ", e.getMessage(), "AppUpdateManager");
        }
    }

    public static void openAppMarket(Activity activity) {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Reached when starting the market: intent throws, for example when no app handles
            // that scheme; the web URL is tried next.
            AppLogger.error("AppUpdateManager", "openAppMarket error: " + e.getMessage());

            String packageName = activity.getPackageName();
            String url = HashStringHelpers.concatStrings("https://play.google.com/store/apps/details?id=", packageName);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e2) {
                LifecycleLogUtils.logDebugMessage("openBrowser error: ", e2.getMessage(), "AppUpdateManager");
            }
        }
    }

    public static void showDialog(Activity activity, UpdateInfo info) {
        Dialog previous = dialog;
        // The older dialog is closed before the new one is built, so two prompts never overlap.
        if (previous != null) previous.dismiss();
        dialog = null;

        // ThreeArgAction case 0 gets a null first argument, so a press on update always calls
        // handleDefaultUpdate(activity). No cancel callback is supplied.
        AppUpdateDialog newDialog = new AppUpdateDialog(activity, info, new ThreeArgAction(0, null, activity, info), null);
        newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Dialog runs dismiss listeners through a posted message. A late callback from a
                // replaced dialog must not clear the newer one stored below, so the identity is
                // checked.
                if (dialog == d) dialog = null;
            }
        });
        newDialog.show();
        dialog = newDialog;
    }
}
