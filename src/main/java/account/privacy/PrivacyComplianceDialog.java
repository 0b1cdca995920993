/*
 * Shows a full-screen privacy consent card that cannot be cancelled, whose body text gets click
 * spans on three bracketed document titles and whose agree and disagree buttons get listeners
 * built with this dialog. onCreate inflates the layout and checks that each required child view
 * exists. It then configures the window, shrinks the card and makes it transparent, fills the rich
 * text and animates the card in. The constructor callbacks are kept in public fields, and the
 * spans and listeners receive the dialog itself. dismissWithAnimation plays the reverse animation
 * and depends on binding, which only onCreate assigns.
 */
package account.privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.account.R;
import com.soltarex.account.databinding.DialogPrivacyComplianceBinding;
import com.lorvodex.utils.core.SpanUtils;

import app.dispatch.TeenagerPolicyAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import app.log.AppLogger;
import app.tasks.SwitchRunnable;
import viewutils.ViewStateUtils;

/**
 * 隐私合规Dialog
 */
public final class PrivacyComplianceDialog extends Dialog {
   private static final String TAG = "PrivacyComplianceDialog";
   public static final int DEFAULT_FLAG = 0;

    // ViewBinding
    public DialogPrivacyComplianceBinding binding;

    // 回调
    public final Function0<Unit> onAgree;
    public final Function0<Unit> onDisagree;
    public final Function0<Unit> onUserAgreement;
    public final Function0<Unit> onPrivacyPolicy;
    public final Function0<Unit> onTeenagerPolicy;

    /**
     * Uses the FullScreenDialog style; the callbacks are only stored here, and nothing runs until
     * the dialog is created.
     */
    public PrivacyComplianceDialog(
        @NonNull Context context,
        @NonNull Function0<Unit> onAgree,
        @NonNull Function0<Unit> onDisagree,
        @NonNull Function0<Unit> onUserAgreement,
        @NonNull Function0<Unit> onPrivacyPolicy,
        @NonNull TeenagerPolicyAction onTeenagerPolicy) {
        super(context, com.soltarex.account.R.style.FullScreenDialog);
        this.onAgree = onAgree;
        this.onDisagree = onDisagree;
        this.onUserAgreement = onUserAgreement;
        this.onPrivacyPolicy = onPrivacyPolicy;
        this.onTeenagerPolicy = onTeenagerPolicy;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化布局并绑定视图，缺少必需的视图时抛出异常
        View root = getLayoutInflater().inflate(R.layout.dialog_privacy_compliance, null, false);
        DialogPrivacyComplianceBinding inflated = null;
        int id;
        // Each lookup writes its id into id first, so a break leaves id naming the missing view
        // for the exception below; inflated stays null only after such a break.
        missingId: {
            id = R.id.btn_agree;
            Button btnAgree = ViewBindings.findChildViewById(root, id);
            if (btnAgree == null) {
                break missingId;
            }
            id = R.id.btn_disagree;
            TextView btnDisagree = ViewBindings.findChildViewById(root, id);
            if (btnDisagree == null) {
                break missingId;
            }
            id = R.id.card_privacy_dialog;
            CardView cardPrivacyDialog = ViewBindings.findChildViewById(root, id);
            if (cardPrivacyDialog == null) {
                break missingId;
            }
            id = R.id.scroll_content;
            ScrollView scrollContent = ViewBindings.findChildViewById(root, id);
            if (scrollContent == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(root, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }
            inflated = new DialogPrivacyComplianceBinding((ConstraintLayout) root, btnAgree, btnDisagree,
                    cardPrivacyDialog, tvContent, tvTitle);
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        binding = inflated;
        setContentView(root);

        // 设置 Dialog 为全屏
        Window window = getWindow();
        // getWindow can return null, and then the size, gravity, transparent background and dim
        // settings are all skipped.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 设置遮罩层透明度
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // FLAG_DIM_BEHIND is on but dimAmount 0 makes the dim fully transparent, so the screen
            // behind is not darkened; with the transparent window background only the card itself
            // is visible.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0f;
            window.setAttributes(layoutParams);
        }

        // 设置 Dialog 属性
        setCancelable(false);
        // Together with setCancelable(false), neither the back key nor a tap outside closes the
        // dialog, so closing is left to the buttons' listeners or dismissWithAnimation.
        setCanceledOnTouchOutside(false);

        // 初始化动画
        binding.cardPrivacyDialog.setAlpha(0f);
        // The card starts invisible at half size; the animation at the end of onCreate brings it
        // to alpha 1 and scale 1 over 300 ms.
        binding.cardPrivacyDialog.setScaleX(0.5f);
        binding.cardPrivacyDialog.setScaleY(0.5f);

        // 初始化富文本点击事件
        binding.tvContent.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the click spans, and the transparent highlight
        // color hides the tint a pressed span would otherwise show.
        binding.tvContent.setClickable(true);
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 初始化富文本内容
        initRichTextContent();

        // 初始化点击事件
        ViewStateUtils.bind(binding.btnAgree);
        binding.btnAgree.setOnClickListener(
            new com.google.android.material.search.c_2(this, 2));
        binding.btnDisagree.setOnClickListener(
            new com.google.android.material.datepicker.d(this, 3));

        // 播放进入动画
        binding.cardPrivacyDialog.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .start();
    }

    /**
     * 初始化富文本内容
     */
    private void initRichTextContent() {
        // Splits the string resource around the first occurrence of each title, rebuilds it in
        // SpanUtils and sets a click span after each title is appended; the three lengths are the
        // character counts of the titles, 6, 6 and 14.
        String allContent = getContext().getString(com.soltarex.account.R.string.account_login_privacy_compliance_text);
        com.lorvodex.utils.core.SpanUtils builder = new SpanUtils();
        final int agreement_length = 6;
        final int policy_length = 6;
        final int teenager_length = 14;
        String userAgreement = "《用户协议》";
        int userAgreementIndex = StringsKt.indexOf(allContent, userAgreement, 0, false);
        String privacyPolicy = "《隐私政策》";
        int privacyPolicyIndex = StringsKt.indexOf(allContent, privacyPolicy, 0, false);
        String teenagerPolicy = "《未成年人个人信息保护规则》";
        int teenagerPolicyIndex = StringsKt.indexOf(allContent, teenagerPolicy, 0, false);
        // If any title is absent, the method logs the three indexes and returns before setText, so
        // tvContent keeps the layout's text and gets no spans.
        if (userAgreementIndex == -1 || privacyPolicyIndex == -1 || teenagerPolicyIndex == -1) {
            AppLogger.error(TAG, "initRichTextContent, not find Index,return!, " +
                "userAgreementIndex is " + userAgreementIndex + ", privacyPolicyIndex is " + privacyPolicyIndex +
                ", teenagerPolicyIndex is " + teenagerPolicyIndex);
            return;
        }
        if (userAgreementIndex > 0) {
            builder.append(allContent.substring(0, userAgreementIndex));
        }
        builder.append(userAgreement);
        builder.clickSpan = new UserAgreementClickSpan(this);

        // Titles are expected in the order user agreement, privacy policy, minors' rules, and text
        // between two titles is appended only when the gap is positive. Example: for
        // 阅读《用户协议》和《隐私政策》及《未成年人个人信息保护规则》 (30 chars) the indexes are 2, 9 and 16. That gives the
        // prefix 阅读, the gaps substring(8,9)=和 and substring(15,16)=及, and no tail, because 16+14
        // equals the length.
        if (privacyPolicyIndex > userAgreementIndex + agreement_length) {
            builder.append(allContent.substring(userAgreementIndex + agreement_length, privacyPolicyIndex));
        }
        builder.append(privacyPolicy);
        builder.clickSpan = new PrivacyPolicyClickSpan(this);

        if (teenagerPolicyIndex > privacyPolicyIndex + policy_length) {
            builder.append(allContent.substring(privacyPolicyIndex + policy_length, teenagerPolicyIndex));
        }
        builder.append(teenagerPolicy);
        builder.clickSpan = new TeenagerPolicyClickSpan(this);

        if (teenagerPolicyIndex + teenager_length < allContent.length()) {
            builder.append(allContent.substring(teenagerPolicyIndex + teenager_length));
        }
        builder.create();
        binding.tvContent.setText(builder.text);
    }

    /**
     * 关闭动画，结束后执行回调
     */
    public final void dismissWithAnimation(@NonNull Function0<Unit> callback) {
        // Runs the entrance animation in reverse (alpha 0, scale 0.5, 300 ms) and wraps the
        // callback in a SwitchRunnable that the animator runs when the animation ends. binding
        // must already be set, so this works only after onCreate.
        binding.cardPrivacyDialog.animate()
                .alpha(0f)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(300)
                .withEndAction(new SwitchRunnable(1, callback))
                .start();
    }
}
