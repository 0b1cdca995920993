/*
 * Click handler with three actions chosen by actionType. With 0 it dismisses the dialog. With 1,
 * for feed content, it shows a delete confirmation; confirming logs a click event and launches
 * deletePost in the view model's scope. With any other value, for null or group content, it posts
 * a MultiTaskRunnable with the current activity and the dialog's base64 image to the main thread,
 * sets shown to false and dismisses.
 */
package app.share.fetch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;

import com.soltarex.entitys.share.ShareFeedToChatBean;
import com.soltarex.entitys.share.ShareGroupToChatBean;
import com.soltarex.share.CampusShareDialog;
import com.lorvodex.utils.XYUtilsCenter;

import java.util.ArrayList;

import app.typetoken.ConfirmDialog;
import app.typetoken.ConfirmDialogModels;
import androidx.lifecycle.ViewModelKt;
import com.soltarex.share.CampusShareViewModel;
import kotlinx.coroutines.BuildersKt;
import red.data.platform.tracker_lite.TrackLite;
import tracker.Tracker;
import tracker.TrackEvent;
import tracker.TrackerFactory;
import java.util.HashMap;
import app.share.task.CampusShareManager;
import app.callbacks2.MultiTaskRunnable;
import theme.ColorResolver;
import kotlin.Unit;
public final class ShareItemClickListener implements View.OnClickListener {
    public final CampusShareDialog dialog;
    public final int actionType;

    public ShareItemClickListener(CampusShareDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                int i2 = CampusShareDialog.DEFAULT_FLAG;
                CampusShareDialog shareDialog = this.dialog;
                shareDialog.dismiss();
                return;
            case 1:
                CampusShareDialog shareDialog2 = this.dialog;
                Parcelable obj = shareDialog2.shareContent;
                // Only ShareFeedToChatBean content reaches the confirm dialog; the post id is
                // captured for the confirm callback.
                if (obj instanceof ShareFeedToChatBean) {
                    String postId = ((ShareFeedToChatBean) obj).getPostId();
                    Context context = this.dialog.getContext();
                    String title = this.dialog.getContext().getString(com.soltarex.share.R.string.feed_delete_desc);
                    String confirmText = this.dialog.getContext().getString(com.soltarex.share.R.string.feed_delete_confirm);
                    // White confirm text on a Primary-coloured background, with the same 24 dp
                    // corner radius as the other confirm dialogs.
                    int confirmColor = com.lorvodex.xhstheme.R.color.reds_White;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics()));
                    gradientDrawable.setColor(ColorResolver.resolveColor(com.lorvodex.xhstheme.R.color.reds_Primary));
                    Unit unit = Unit.INSTANCE;
                    // This model takes four values, with no separate description string.
                    ConfirmDialogModels confirmDialogModels = new ConfirmDialogModels(title, confirmText, confirmColor, gradientDrawable);
                    // The merged confirm callback's share-delete case (app.callbacks.ChatPanelAction), written in place.
                    kotlin.jvm.functions.Function0<Unit> confirmCallback = () -> {
                        HashMap<String, Object> params = new HashMap<>();
                        // The dialog's scene is sent as the "source" parameter.
                        params.put("source", shareDialog2.scene);
                        Tracker tracker = TrackerFactory.getTracker();
                        synchronized (tracker) {
                            TrackEvent event = new TrackEvent();
                            event.platform = TrackEvent.Platform.NATIVE;
                            event.pointId = 88596;
                            event.page = "share_panel";
                            event.module = "share_delete";
                            event.action = TrackLite.TrackAction.CLICK;
                            event.params = params;
                            tracker.track(event);
                        }
                        CampusShareViewModel viewModel = shareDialog2.getViewModel();
                        // Launching in viewModelScope ties the delete request to the view model's
                        // lifetime; the coroutine body hands its continuation to deletePost.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                (scope, continuation) -> DeletePostRequestKt.deletePost(viewModel, postId, continuation));
                        return Unit.INSTANCE;
                    };
                    // Nothing is tracked or deleted until the user confirms.
                    new ConfirmDialog(context, confirmDialogModels, confirmCallback).show();
                    return;
                }
                return;
            default:
                CampusShareDialog shareDialog3 = this.dialog;
                Parcelable obj2 = shareDialog3.shareContent;
                // Null content takes this path as well as group content; other content types do
                // nothing.
                if (obj2 == null || obj2 instanceof ShareGroupToChatBean) {
                    ArrayList<String> arrayList = CampusShareManager.shareTypes;
                    // The cast succeeds only if the current context is null or an Activity.
                    Activity activity = (Activity) XYUtilsCenter.getCurrentContext();
                    String imageBase64 = shareDialog3.imageBase64;
                    XYUtilsCenter.runOnMainThread(new MultiTaskRunnable(2, activity, null, imageBase64));
                    // The shown flag is cleared before the dialog is dismissed.
                    shareDialog3.shown = false;
                    shareDialog3.dismiss();
                    return;
                }
                return;
        }
    }
}
