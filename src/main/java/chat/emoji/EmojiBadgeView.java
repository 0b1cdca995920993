/*
 * A fixed 36dp square cell that shows one emoji either as parsed text or as an image loaded from a
 * path, with an optional 6dp red dot near its top right corner and a rounded highlight while
 * selected. Its three child views are built lazily, so each is created and added only on first
 * access. bindContent clears pending before choosing a display mode, so the dot's visibility call
 * during binding always receives false.
 */
package chat.emoji;

import app.dispatch.PairedTaskFunction0;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.bitmap.FrescoBitmapLoader;

import com.soltarex.chat.R;
import theme.ColorResolver;

import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.common.chat.richtext.base.EmojiParser;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import uiutil.ViewUtils;

import unnamed.LambdaDispatcher2;
import unnamed.LifecycleLogUtils;

import app.update.SwitchAction;

import app.upload.SdkHelper;

@SuppressLint({"ViewConstructor"})
public final class EmojiBadgeView extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;
    public final Lazy emojiTextView;
    public final Lazy emojiView;
    public final Lazy redDotView;
    // Read by each content setter to decide whether the red dot is shown; bindContent resets it to
    // false.
    public boolean pending = false;

    public EmojiBadgeView(Context context) {
        super(context);
        this.emojiView = LazyKt.lazy(new SwitchAction(6, context, this));
        this.emojiTextView = LazyKt.lazy(new PairedTaskFunction0(9, context, this));
        // On first access builds the dot and adds it to this layout; the 27dp left margin plus the
        // 6dp width ends at 33dp, inside the 36dp cell, and the 3dp top margin keeps it near the
        // top edge.
        this.redDotView = LazyKt.lazy(() -> {
            View view = new View(context);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            view.setBackground(ColorResolver.getDrawable(R.drawable.im_more_emoji_btn_red_dot));
            params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, Resources.getSystem().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, Resources.getSystem().getDisplayMetrics()), 0, 0);
            addView(view, params);
            return view;
        });
        // The same value is used for width and height, which keeps the cell square.
        float dipToPixels = LifecycleLogUtils.dipToPixels(1, 36);
        setLayoutParams(new FrameLayout.LayoutParams((int) dipToPixels, (int) dipToPixels));
        ViewUtils.setBottomMargin((int) LifecycleLogUtils.dipToPixels(1, 8), this);
    }

    // Chooses by priority: non-blank str2 is shown as parsed emoji text, otherwise a positive
    // drawableRes, otherwise str is loaded as an image. Example: str2 of two spaces is blank, so
    // with drawableRes 0 the image path is taken.
    public static void bindContent(EmojiBadgeView emojiBadgeView, String str, String str2, int drawableRes, int mask) {
        emojiBadgeView.pending = false;
        if (!StringsKt.isBlank(str2)) {
            emojiBadgeView.setTextRes(str2);
        } else if (drawableRes > 0) {
            emojiBadgeView.setDrawableRes(drawableRes);
        } else {
            emojiBadgeView.setImageUrl(str);
        }
    }

    private final TextView getEmojiTextView() {
        return (TextView) this.emojiTextView.getValue();
    }

    private final void setDrawableRes(int resId) {
        SdkHelper.setVisibleIf(getRedDotView$chat_release(), this.pending, null);
    }

    private final void setImageUrl(String str) {
        SdkHelper.setVisible(getEmojiView$chat_release());
        SdkHelper.setGone(getEmojiTextView());
        SdkHelper.setVisibleIf(getRedDotView$chat_release(), this.pending, null);
        FrescoBitmapLoader.loadBitmapFromPath(str, new LambdaDispatcher2(this, 11));
    }

    private final void setTextRes(String str) {
        SdkHelper.setVisible(getEmojiTextView());
        SdkHelper.setGone(getEmojiView$chat_release());
        SdkHelper.setVisibleIf(getRedDotView$chat_release(), this.pending, null);
        TextView emojiTextView2 = getEmojiTextView();
        // A new parser manager with only an EmojiParser is built on every call, so only emoji
        // markup in str is converted into rich text.
        RichParserManager richParserManager = new RichParserManager(getContext());
        richParserManager.registerParser(new EmojiParser(getContext(), 0));
        emojiTextView2.setText(richParserManager.parseText(getContext(), str));
    }

    public final ImageView getEmojiView$chat_release() {
        return (ImageView) this.emojiView.getValue();
    }

    public final View getRedDotView$chat_release() {
        return (View) this.redDotView.getValue();
    }

    @Override
    public void setSelected(boolean z) {
        super.setSelected(z);
        // When unselected the background stays null, which removes any earlier highlight; when
        // selected a new fill with an 8dp corner radius is created.
        GradientDrawable gradientDrawable = null;
        if (isSelected()) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics()));
            gradientDrawable.setColor(ColorResolver.getColor(R.color.im_color_plus_indicator_default));
        }
        setBackground(gradientDrawable);
    }
}
