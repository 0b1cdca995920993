/*
 * Runs one of two deferred tasks, chosen by which constructor built it and recorded in kind. Kind
 * 0 measures the combined text at its natural size. If that width is positive, it resets the
 * container and scroll view widths to WRAP_CONTENT, re-measures the barrage frame, and then
 * requests layout on all three. Kind 1 builds a CampusShareDialog from the activity, share entity
 * and callback, sets its share URL and shows it. The four Object fields are shared slots, and
 * their types depend on kind.
 */
package app.barrage;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltarex.entitys.share.ShareCommonToChatBean;
import com.soltarex.share.CampusShareDialog;

import app.log.AppLogger;
import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 延迟执行的 Runnable
 *
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Typed KeyEvent.Callback because both TextView (as a View) and Activity implement it, so one
     * field can hold either target.
     */
    public final KeyEvent.Callback target;

    // 场景1：测量文字后重置滚动区域宽度
    public DeferredAction(TextView mvCombinedText, View mvTextContainer,
                          HorizontalScrollView landSvContent, View flBarrage) {
        this.kind = 0;
        this.target = mvCombinedText;
        this.payload = mvTextContainer;
        // In this mode tertiary is the scroll view and secondary is the frame; the run code reads
        // them the same way.
        this.tertiary = landSvContent;
        this.secondary = flBarrage;
    }

    // 场景2：分享弹窗展示
    public DeferredAction(Activity activity, ShareCommonToChatBean shareEntity,
                          String externalLink, Function2<Dialog, String, Unit> intentCallback) {
        this.kind = 1;
        this.target = activity;
        this.payload = shareEntity;
        this.secondary = intentCallback;
        this.tertiary = externalLink;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // 场景1：测量文字后重置滚动区域宽度
                KeyEvent.Callback callback = this.target;
                TextView mvCombinedText = (TextView) callback;
                View videoLink = (View) this.payload;
                HorizontalScrollView landSvContent = (HorizontalScrollView) this.tertiary;
                View flBarrage = (View) this.secondary;
                // An UNSPECIFIED spec with size 0 puts no limit on the text, so the measured width
                // is its full single-pass width.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mvCombinedText.measure(widthMeasureSpec, heightMeasureSpec);

                // A width of 0, such as for empty text, keeps the current layout params. Layout is
                // still requested below either way.
                if (mvCombinedText.getMeasuredWidth() > 0) {
                    // 重置宽度为包裹内容
                    videoLink.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                    // 滚动容器也需要设置为包裹内容，确保超出容器时能正确滚动
                    landSvContent.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                    // 重新测量
                    flBarrage.measure(widthMeasureSpec, heightMeasureSpec);
                }

                videoLink.requestLayout();
                landSvContent.requestLayout();
                flBarrage.requestLayout();
                break;

            // Every kind other than 0 lands here. Only the share constructor sets any other value,
            // namely 1.
            default:
                // 场景2：分享弹窗展示
                Activity activity = (Activity) this.target;
                ShareCommonToChatBean shareEntity = (ShareCommonToChatBean) this.payload;
                Function2<Dialog, String, Unit> intentCallback = (Function2<Dialog, String, Unit>) this.secondary;
                String externalLink = (String) this.tertiary;

                // 创建并显示分享弹窗
                CampusShareDialog dialog = new CampusShareDialog(
                        (AppCompatActivity) activity,
                        shareEntity,
                        "common",
                        intentCallback
                );
                // externalLink must be non-null, because String.concat throws NullPointerException
                // on a null argument.
                AppLogger.debug("CampusShareDialog", "externalLink: ".concat(externalLink));
                dialog.setShareUrl(externalLink);
                dialog.show();
                break;
        }
    }
}
