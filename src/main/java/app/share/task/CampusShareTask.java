/*
 * Runnable that builds and shows a CampusShareDialog for a campus share. It sets the base64 image
 * and the share link, then picks the share title and tags according to shareType.
 */
package app.share.task;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.soltarex.share.CampusShareDialog;

import app.log.AppLogger;
import share.ShareData;

import java.util.Collections;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
public final class CampusShareTask implements Runnable {
    public final String shareType;
    public final Activity activity;
    public final Function2 callback;
    public final String base64;
    public final String url;

    public CampusShareTask(Activity activity, String shareType, String base64, String url, Function2 callback) {
        this.shareType = shareType;
        this.activity = activity;
        this.callback = callback;
        this.base64 = base64;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String shareType = this.shareType;
        // Every type except these two is shown as a plain image share
        String dialogType = !Intrinsics.areEqual(shareType, "school_building") && !Intrinsics.areEqual(shareType, "auth_success")
                ? "image" : shareType;
        // activity must be an AppCompatActivity, or the cast throws ClassCastException; no bean is
        // passed to the dialog here.
        CampusShareDialog dialog = new CampusShareDialog((AppCompatActivity) activity, null, dialogType, callback);
        String base64 = this.base64;
        // The same base64 string is also the single image placed in ShareData below.
        dialog.imageBase64 = base64;
        String url = this.url;
        // String.concat throws NullPointerException when url is null, so a null url fails here,
        // before setShareUrl is reached.
        AppLogger.debug("CampusShareDialog", "externalLink: ".concat(url));
        dialog.setShareUrl(url);
        // This checks the raw shareType, not dialogType. So "school_star" is shown as an "image"
        // dialog but still gets its own fixed title and tags.
        if (Intrinsics.areEqual(shareType, "school_star")) {
            dialog.shareData = new ShareData("\u4ee5\u540e\u540c\u5b66\u8bf7\u53eb\u6211\u2014\u2014\u6821\u56ed\u53d1\u8a00\u4eba\ud83d\udccd",
                    "#CampusAPP #Campus\u6821\u56ed\u5730\u56fe #Campus\u6821\u56ed\u4e4b\u661f",
                    Collections.singletonList(base64));
        } else {
            // Every other shareType, including "school_building" and "auth_success", takes its
            // title from CampusShareManager.
            dialog.shareData = new ShareData(CampusShareManager.INSTANCE.getCampusCardTitle(), "#CampusAPP #Campus\u6821\u56ed\u5730\u56fe #Campus\u6821\u56ed\u540d\u7247",
                    Collections.singletonList(base64));
        }
        dialog.show();
    }
}
