/*
 * Runnable that opens the "profile" CampusShareDialog for a ShareProfileToChatBean. The share
 * title comes from CampusShareManager, and a single image string is the share data.
 */
package app.share.task;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.soltarex.share.CampusShareDialog;

import java.util.Collections;

import kotlin.jvm.functions.Function2;
import share.ShareData;

/**
 * Runnable for the profile share dialog (type 0). What owner and arg1 to arg3 hold depends on
 * type, and a mismatched pairing fails with ClassCastException in run().
 */
public final class ShareTaskRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object owner;
    public final Object arg3;

    /**
     * Arguments map in order to owner, arg1, arg2 and arg3. For type 0 these are the activity, the
     * ShareProfileToChatBean, the Function2 callback and the image String. Unlike
     * ShareDispatchTask, type comes from the caller.
     */
    public ShareTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int type) {
        this.type = type;
        this.owner = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object owner = this.owner;
        // An unknown type matches no case, so run() returns silently without error.
        switch (type) {
            case 0:
                {
                    Activity activity = (Activity) owner;
                    ShareProfileToChatBean bean = (ShareProfileToChatBean) arg1;
                    Function2 function = (Function2) arg2;
                    // A null arg3 casts without error and ends up as the single null entry in the
                    // share list.
                    String image = (String) arg3;
                    CampusShareDialog dialog = new CampusShareDialog((AppCompatActivity) activity, bean, "profile",
                            function);
                    // The title source and tags are the same as in the non-"school_star" branch of
                    // CampusShareTask.
                    dialog.shareData = new ShareData(CampusShareManager.INSTANCE.getCampusCardTitle(),
                            "#CampusAPP #Campus\u6821\u56ed\u5730\u56fe #Campus\u6821\u56ed\u540d\u7247",
                            Collections.singletonList(image));
                    dialog.show();
                    return;
                }
        }
    }
}
