/*
 * Runnable that opens the "group" CampusShareDialog for a ShareGroupToChatBean, with the given
 * callback and the value string as the base64 image.
 */
package app.share.task;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.soltarex.entitys.share.ShareGroupToChatBean;
import com.soltarex.share.CampusShareDialog;

import kotlin.jvm.functions.Function2;

/**
 * Runnable that shows the group share dialog (type 0). Fields are typed Object and cast back in
 * run() according to type.
 */
public final class ShareDispatchTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;
    public final Object callback;
    public final String value;

    public ShareDispatchTask(Activity target, ShareGroupToChatBean payload, String value, Function2 callback) {
        // The only constructor fixes type to 0, so run() always takes the group branch.
        this.type = 0;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        String value = this.value;
        Object callback = this.callback;
        Object payload = this.payload;
        Object target = this.target;
        // A type other than 0 matches no case and run() returns without doing anything.
        switch (type) {
            case 0:
                {
                    Activity activity = (Activity) target;
                    ShareGroupToChatBean bean = (ShareGroupToChatBean) payload;
                    Function2 function = (Function2) callback;
                    // The activity is cast to AppCompatActivity, which throws ClassCastException
                    // for any other Activity.
                    CampusShareDialog dialog = new CampusShareDialog((AppCompatActivity) activity, bean, "group",
                            function);
                    // value is assigned to imageBase64 before show() is called, and no ShareData
                    // is set in this branch.
                    dialog.imageBase64 = value;
                    dialog.show();
                    return;
                }
        }
    }
}
