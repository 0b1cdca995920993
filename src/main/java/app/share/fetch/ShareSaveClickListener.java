/*
 * Click handler with two actions chosen by actionType. With 0 and profile content, it shows a
 * ConfirmDialog built from the user_block_user strings, whose confirm action is a
 * PairedTaskFunction0 carrying the dialog and user id. With any other value it logs a save-image
 * click and asks PermissionManager for the media or storage permissions that fit the running
 * Android version. It passes two callbacks bound to the dialog, and PermissionManager decides
 * which one runs.
 */
package app.share.fetch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;

import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.share.CampusShareViewModel;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.utils.core.DelayedTaskRunner;

import app.dispatch.DispatchingFunction;
import app.dispatch.PairedTaskFunction0;
import app.dispatch.SwitchFunction;
import app.image.util.BitmapUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;

import app.typetoken.ConfirmDialog;
import app.typetoken.ConfirmDialogModels;
import app.ui.anim.PermissionManager;
import chat.share.ShareTracker;
import theme.ColorResolver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import unnamed.HashStringHelpers;
import unnamed.TextHashUtils;

public final class ShareSaveClickListener implements View.OnClickListener {
    public final CampusShareDialog dialog;
    /**
     * 0 selects the block confirmation; every other value selects the save-image path.
     */
    public final int actionType;

    public ShareSaveClickListener(CampusShareDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                CampusShareDialog shareDialog = this.dialog;
                Parcelable obj = shareDialog.shareContent;
                // Only ShareProfileToChatBean content continues; other content leaves the click
                // with no effect.
                if (obj instanceof ShareProfileToChatBean) {
                    String userId = ((ShareProfileToChatBean) obj).getUserId();
                    Context context = shareDialog.getContext();
                    String string =
                            shareDialog
                                    .getContext()
                                    .getString(com.soltarex.share.R.string.user_block_user);
                    String string2 =
                            shareDialog
                                    .getContext()
                                    .getString(com.soltarex.share.R.string.user_block_user_desc);
                    String string3 =
                            shareDialog
                                    .getContext()
                                    .getString(com.soltarex.share.R.string.user_block_user_confirm);
                    // Primary-coloured confirm text on a Fill1 background, the same styling as the
                    // delete-friend confirmation.
                    int i2 = com.lorvodex.xhstheme.R.color.reds_Primary;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Unit 1 is COMPLEX_UNIT_DIP, so the radius is 24 dp in system display
                    // metrics, for example 48 px at a density of 2.0.
                    gradientDrawable.setCornerRadius(
                            TypedValue.applyDimension(
                                    1, 24, Resources.getSystem().getDisplayMetrics()));
                    gradientDrawable.setColor(
                            ColorResolver.resolveColor(com.lorvodex.xhstheme.R.color.reds_Fill1));
                    Unit unit = Unit.INSTANCE;
                    ConfirmDialogModels confirmDialogModels =
                            new ConfirmDialogModels(string, string2, string3, i2, gradientDrawable);
                    // Receives the dialog and the blocked user's id; the action run on confirm
                    // lives in PairedTaskFunction0.
                    PairedTaskFunction0 confirmActionFunction = new PairedTaskFunction0(12, shareDialog, userId);

                    new ConfirmDialog(
                            context,
                            confirmDialogModels,
                            confirmActionFunction).show();
                    return;
                }
                return;
            default:
                CampusShareDialog shareDialog2 = this.dialog;
                int i3 = CampusShareDialog.DEFAULT_FLAG;
                ShareTracker share2 = shareDialog2.getAnalytics();
                String str = shareDialog2.scene;
                share2.getClass();
                Tracker tracker = TrackerFactory.getTracker();
                HashMap hashMap = TextHashUtils.singletonMap("source", str);
                // The params hold the dialog's scene as "source" and the tracker's scene as
                // "scene".
                hashMap.put("scene", share2.getScene());
                TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
                synchronized (tracker) {
                    TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource;
                    trackEvent.pointId = 88595;
                    trackEvent.page = "share_panel";
                    trackEvent.elementName = "share_saveImage";
                    trackEvent.action = trackAction;
                    trackEvent.params = hashMap;
                    tracker.track(trackEvent);
                }
                // One shared PermissionManager instance handles the request.
                PermissionManager permissionManager = PermissionManager.instance;
                // Storage permissions differ by Android version
                Collection asCollection;
                // On API 34 and above, three permissions are requested, including partial
                // visual-media access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    asCollection =
                            kotlin.collections.CollectionsKt.asCollection(
                                    new String[] {
                                        "android.permission.READ_MEDIA_IMAGES",
                                        "android.permission.READ_MEDIA_VIDEO",
                                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                                    });
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    asCollection =
                            kotlin.collections.CollectionsKt.asCollection(
                                    new String[] {
                                        "android.permission.READ_MEDIA_IMAGES",
                                        "android.permission.READ_MEDIA_VIDEO"
                                    });
                } else {
                    // On API 32 and below, the single legacy write permission is requested.
                    asCollection =
                            kotlin.collections.CollectionsKt.asCollection(
                                    new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"});
                }
                AppCompatActivity activity = shareDialog2.activity;
                // A zero-length array makes toArray allocate one of the right size; copyOf then
                // passes a further copy of the same length.
                String[] strArr = (String[]) asCollection.toArray(new String[0]);
                // Uses the Kotlin default-argument bridge, so parameters not passed here take
                // their declared defaults.
                PermissionManager.requestPermissions$default(
                        permissionManager,
                        activity,
                        (String[]) Arrays.copyOf(strArr, strArr.length),
                        new SwitchFunction(shareDialog2, 18),
                        new DispatchingFunction(shareDialog2, 22),
                        240);
                return;
        }
    }
}
