package androidx.room;

import android.view.View;

import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.webview.activity.WebViewActivity;
import com.soltarex.webview.databinding.ActivityWebViewBinding;
import com.lorvodex.xhstheme.arch.BaseActivity;

import app.upload.SdkHelper;

/**
 * Shared Runnable that dispatches on d to one posted action. e must be of the type its case casts
 * to, or run throws ClassCastException.
 */
public final class e implements Runnable {
    public final int d;
    public final Object e;

    public e(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 2 (InvalidationTracker, LottieAnimationView, the RN ViewManagerRegistry) are the
        // libraries' own lambdas; nothing in the app makes them, so they are left out.
        // Kinds 3, 4, 7, 9 to 13, 15 to 17 and 20 to 22 are left out too: nothing in the tree
        // makes them.
        switch (this.d) {
            case 5:
                MaterialPreviewActivity.notifyPositionChanged(((MaterialPreviewActivity) this.e).viewModel);
                return;
            case 6:
                SdkHelper.setVisible((View) this.e);
                return;
            case 8:
                GroupChatActivity groupChatActivity = (GroupChatActivity) this.e;
                groupChatActivity.hideViewPort();
                return;
            case 14:
                ((FeedDetailComponent) this.e).scrollToCommentBoard();
                return;
            case 18:
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.e;
                int shareFlag = CampusShareDialog.DEFAULT_FLAG;
                campusShareDialog.dismiss();
                return;
            case 19:
                WebViewActivity webViewActivity = (WebViewActivity) this.e;
                ActivityWebViewBinding activityWebViewBinding = webViewActivity.binding;
                SdkHelper.setVisible((activityWebViewBinding != null ? activityWebViewBinding : null).loadingView);
                webViewActivity.startLoadingAnimation();
                return;
            default:
                BaseActivity.runRightBtnHandle((BaseActivity) this.e);
                return;
        }
    }
}
