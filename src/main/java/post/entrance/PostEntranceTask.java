/*
 * Runnables that either open post composition or show a confirmation dialog, selected by classId.
 * Four untyped arguments are cast in each branch. Id 0 goes to the post route with the saved draft
 * for a key when one exists. Without a draft, it shows the post entrance dialog with a place
 * preselected. Any other id shows a dialog whose cancel button is bound to a Function0 and whose
 * OK button is bound to a string and a Function1.
 */
package post.entrance;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.soltarex.entitys.Poi;
import com.soltarex.post.entrance.CampusPostEntranceDialog;
import com.lorvodex.rn.bridge.R;

import crossplatform.CallbackInvoker;
import crossplatform.DownloadBridge;
import crossplatform.StringCallbackAction;


import kotlin.jvm.functions.Function1;

import com.therouter.router.Navigator;


import ui.dialog2.ButtonDialog;
import ui.dialog2.ButtonInfo;
import ui.dialog2.DialogInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import kotlin.jvm.functions.Function0;

public final class PostEntranceTask implements Runnable {
    public final int classId;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    public PostEntranceTask(Object first, Object second, Object third, Object fourth, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                String key = (String) this.second;
                Context context = (Context) this.third;
                Poi poi = (Poi) this.fourth;
                String draftContent = PostServiceImpl.getDraftContent(key);
                // A non-empty draft goes straight to the post route under draft_cache; an empty
                // one falls back to the entrance dialog.
                if (draftContent.length() > 0) {
                    Navigator routeBuilder = new Navigator("campusx://post/");
                    routeBuilder.getExtras().putString("draft_cache", draftContent);
                    routeBuilder.navigation((Context) null);
                } else {
                    CampusPostEntranceDialog campusPostEntranceDialog = new CampusPostEntranceDialog(context);
                    // The place is set before show, so the dialog opens with it already selected.
                    campusPostEntranceDialog.selectedPoi = poi;
                    campusPostEntranceDialog.show();
                }
                return;
            // Any id other than 0 lands here (case 1 was react-native-reanimated's own layout-animation lambda, which nothing in the app builds).
            default:
                Activity activity = (Activity) this.first;
                Function0 function0 = (Function0) this.third;
                Function1 function1 = (Function1) this.fourth;
                String value = (String) this.second;
                DownloadBridge downloadBridge = DownloadBridge.instance;
                String string = activity.getString(R.string.react_bridge_download_use_mobile_net);
                // The message comes from the activity's string resources and the second text is
                // null; cancel wraps the Function0, OK pairs the string value with the Function1,
                // and 5 is passed to DialogInfo as given.
                new ButtonDialog(activity, new DialogInfo(string, null, kotlin.collections.CollectionsKt.listOf(new ButtonInfo[]{new ButtonInfo(com.lorvodex.widgets.R.string.widgets_dialog_btn_cancel, new CallbackInvoker(function0)), new ButtonInfo(R.string.react_bridge_widgets_dialog_btn_ok, new StringCallbackAction(value, function1))}), 5)).show();
                return;
        }
    }
}
