package androidx.appcompat.app;

import android.view.View;

/**
 * Shared Runnable that dispatches on d to one posted action (the shrinker's lambda group, left in
 * appcompat's package; not an appcompat class). Written from its callers: kind 8 is the end
 * action of ViewAnimations.fadeOut, which takes the faded view out of the layout; kind 21 is the web page's
 * album upload end (DeferredAction kind 0), which hides its loading spinner; kind 13 is the message
 * board's jump to a comment's first reply (DailyFeedMultiRunnable kind 4), which scrolls the list
 * to the input, as that jump's other branches do. The other kinds that
 * the tree makes (6 the preview's mute icon, 19 the QR scanner's show) come with their callers; 18
 * answers the Xuexin auth bridge (no Xuexin service here: not supported); 20 is the share dialog's
 * failed save; 28 is the device bridge's open of the app's notification settings.
 */
public final class a_2 implements Runnable {
    public final int d;
    public final Object e;

    public a_2(Object e, int d) {
        this.d = d;
        this.e = e;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 8:
                ((View) this.e).setVisibility(View.GONE);
                return;
            case 13:
                ((com.soltarex.feed.messageboard.MessageBoardActivity) this.e).scrollToInput();
                return;
            case 18:
                ((app.plugin.ResultCallback) this.e).onResult(app.plugin.PluginResult.ResultFactory.failureFromCode(app.plugin.PluginResult.FACTORY, -10000));
                return;
            case 20:
                // The share dialog's failed save: its image did not decode.
                com.soltarex.share.CampusShareDialog shareDialog = (com.soltarex.share.CampusShareDialog) this.e;
                com.soltarex.utils.view.TopToast.show(shareDialog.activity, "保存失败", 0L, 12);
                return;
            case 21:
                ((com.soltarex.webview.activity.WebViewActivity) this.e).hideLoading();
                return;
            case 28: {
                android.content.Context context = com.lorvodex.utils.XYUtilsCenter.getApplication();
                android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
