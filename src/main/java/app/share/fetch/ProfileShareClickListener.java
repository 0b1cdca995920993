/*
 * Click handler shared by two buttons of the share dialog, chosen by actionType. With 0 it
 * dismisses the dialog. With any other value, and profile content, it shows a ConfirmDialog built
 * from the user_delete_friend strings, whose confirm action is a UiActionInvoker carrying the
 * dialog and user id, and then logs an impression event. Any other content does nothing.
 */
package app.share.fetch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;

import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.soltarex.share.CampusShareDialog;

import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;

import app.typetoken.ConfirmDialog;
import app.typetoken.ConfirmDialogModels;
import app.media.UiActionInvoker;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import theme.ColorResolver;
import kotlin.Unit;
public final class ProfileShareClickListener implements View.OnClickListener {
    /**
     * 0 selects dismiss; every other value selects the confirm-dialog path.
     */
    public final int actionType;
    public final CampusShareDialog dialog;

    public ProfileShareClickListener(CampusShareDialog dialog,int  actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                int i = CampusShareDialog.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            default:
                CampusShareDialog shareDialog = this.dialog;
                Parcelable obj = shareDialog.shareContent;
                // Only ShareProfileToChatBean content continues; any other content, including
                // null, leaves the click with no effect.
                if (obj instanceof ShareProfileToChatBean) {
                    String userId = ((ShareProfileToChatBean) obj).getUserId();
                    Context context = this.dialog.getContext();
                    String string =
                            this.dialog.getContext().getString(com.soltarex.share.R.string.user_delete_friend);
                    String string2 =
                            this.dialog.getContext().getString(com.soltarex.share.R.string.user_delete_friend_desc);
                    String string3 =
                            this.dialog.getContext().getString(com.soltarex.share.R.string.feed_delete_confirm);
                    int i2 = com.lorvodex.xhstheme.R.color.reds_Primary;
                    GradientDrawable gradientDrawable =
                            new GradientDrawable();
                    // Corner radius of 24 dp, converted with the system display metrics (unit 1 is
                    // COMPLEX_UNIT_DIP). At a density of 3.0 this is 72 px.
                    gradientDrawable.setCornerRadius(
                            TypedValue.applyDimension(
                                    1, 24, Resources.getSystem().getDisplayMetrics()));
                    gradientDrawable.setColor(
                            ColorResolver.resolveColor(com.lorvodex.xhstheme.R.color.reds_Fill1));
                    Unit unit = Unit.INSTANCE;
                    // Arguments are the title, description, confirm label, confirm text colour
                    // resource and confirm button background.
                    ConfirmDialogModels confirmDialogModels =
                            new ConfirmDialogModels(string, string2, string3, i2, gradientDrawable);
                    UiActionInvoker uiActionInvoker =
                            new UiActionInvoker(10, shareDialog, userId);
                    new ConfirmDialog(
                                    context,
                                    confirmDialogModels,
                                    uiActionInvoker)
                            .show();
                    // The analytics object is only touched; the event is sent straight through the
                    // global tracker.
                    this.dialog.getAnalytics().getClass();
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap hashMap = new HashMap();
                    TrackLite.TrackAction trackAction = TrackLite.TrackAction.IMPRESSION;
                    // Locks the shared tracker, so building and sending this event cannot
                    // interleave with other code that synchronizes on it.
                    synchronized (tracker) {
                        TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.source = trackSource;
                        // This impression is logged when the confirm dialog is shown, before any
                        // choice is made, with a null page and empty params.
                        trackEvent.pointId = 88547;
                        trackEvent.page = null;
                        trackEvent.elementName = "profile_confirm_delete_button";
                        trackEvent.action = trackAction;
                        trackEvent.params = hashMap;
                        tracker.track(trackEvent);
                    }
                    return;
                }
                return;
        }
    }
}
