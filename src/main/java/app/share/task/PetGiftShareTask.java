/*
 * Runnable that shows a "pet_gift" CampusShareDialog with a title, an image URL and fixed share
 * text.
 */
package app.share.task;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.soltarex.share.CampusShareDialog;

import java.util.Collections;

import kotlin.jvm.functions.Function2;

import share.ShareData;

public final class PetGiftShareTask implements Runnable {
    public final Activity activity;
    public final Function2 callback;
    public final String title;
    public final String url;

    /**
     * The parameter order is activity, callback, title, url, and callers must pass them in that
     * order.
     */
    public PetGiftShareTask(Activity activity, Function2 function2, String title, String url) {
        this.activity = activity;
        this.callback = function2;
        this.title = title;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // activity must be an AppCompatActivity, or the cast throws ClassCastException.
        CampusShareDialog dialog = new CampusShareDialog((AppCompatActivity) activity, null, "pet_gift", callback);
        dialog.placeholderText = title;
        // url is stored as the dialog's extraText and is also the only image in the ShareData
        // list.
        String imageUrl = dialog.extraText = url;
        dialog.shareData = new ShareData("\u54c8\u57fa\u7c73\u7ed9\u6211\u7684\u793c\u7269\u4e5f\u592a\u53ef\u7231\u4e86\u5427\uff01\uff01",
                "\u60f3\u6bcf\u5929\u90fd\u88ab\u54aa\u7684\u793c\u7269\u5305\u56f4\uff0c\u545c\u545c\u545c",
                Collections.singletonList(imageUrl));
        dialog.show();
    }
}
