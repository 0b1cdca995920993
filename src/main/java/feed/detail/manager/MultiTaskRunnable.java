/*
 * Runs one of two UI tasks chosen by id, with receiver, argument and extra cast to that task's
 * types. Id 0 sizes a Lottie view, centres it over a target view's screen centre and plays it. Id
 * 1 opens a share dialog for an image-sharing bean with a callback. Any other id does nothing,
 * since the switch has no default branch.
 */
package feed.detail.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.share.task.CampusShareManager;

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.entitys.share.ShareCommonImageToChatBean;
import com.soltarex.feed.R;
import com.soltarex.share.CampusShareDialog;
import com.lorvodex.widgets.XYImageView;

import kotlin.jvm.functions.Function2;

import share.ShareData;

import java.util.ArrayList;
import java.util.List;

public final class MultiTaskRunnable implements Runnable {
    public final int id;
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    public MultiTaskRunnable(int id, Object receiver, Object argument, Object extra) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                XYImageView targetView = (XYImageView) this.receiver;
                Context context = (Context) this.argument;
                LottieAnimationView lottieView = (LottieAnimationView) this.extra;
                int[] iArr = new int[2];
                targetView.getLocationOnScreen(iArr);
                // The end point is the target's centre in screen coordinates. A view at (100, 300)
                // that is 80 wide and 40 high gives (140, 320).
                int endX = iArr[0] + (targetView.getWidth() / 2);
                int endY = iArr[1] + (targetView.getHeight() / 2);
                int size = (int) context.getResources().getDimension(R.dimen.widgets_dimension_200);
                // The Lottie view's layout params must be FrameLayout params, otherwise this cast
                // throws.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                // Half the size is subtracted from both margins so the square's centre lands on
                // the end point. With size 200 and end (140, 320), the margins are 40 and 220.
                int half = size / 2;
                layoutParams.leftMargin = endX - half;
                layoutParams.topMargin = endY - half;
                lottieView.setLayoutParams(layoutParams);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.playAnimation();
                return;
            }
            case 1: {
                ArrayList<String> cachedList = CampusShareManager.shareTypes;
                // The receiver must be an AppCompatActivity and the extra a Function2 callback.
                // The dialog is created with the share type "common_image".
                CampusShareDialog shareDialog = new CampusShareDialog((AppCompatActivity) ((Activity) this.receiver), (ShareCommonImageToChatBean) this.argument, "common_image", (Function2) this.extra);
                List<String> images = ((ShareCommonImageToChatBean) this.argument).getImages();
                if (images != null && !images.isEmpty()) {
                    // The first image is used both as imageBase64 and as extraText. With a null
                    // or empty list both stay unset.
                    String firstImage = images.get(0);
                    if (firstImage != null) {
                        shareDialog.imageBase64 = firstImage;
                        shareDialog.extraText = firstImage;
                    }
                }
                // The share data gets the bean's title, content and whole image list, while only
                // the first image feeds imageBase64 and extraText.
                shareDialog.shareData = new ShareData(((ShareCommonImageToChatBean) this.argument).getTitle(), ((ShareCommonImageToChatBean) this.argument).getContent(), ((ShareCommonImageToChatBean) this.argument).getImages());
                shareDialog.show();
                return;
            }
        }
    }
}
