/*
 * Title-and-message dialog built in code, with no layout file. The constructor styles the window
 * as a rounded white card pinned to the top over a dimmed background, and stacks a bold title
 * label above a lighter message label in a vertical layout. It then sets the window to 90% of the
 * display width, registers the dialog with the skin manager and applies the current skin to its
 * decor view. addLabel builds both rows.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ui.dialog2.DialogInfo;

import skin.SkinManager;

public final class ConfirmTextDialog extends Dialog {
    public ConfirmTextDialog(Context context, DialogInfo dialogInfo) {
        super(context);
        // Window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // The dim behind is 0.5.
            window.setGravity(Gravity.TOP);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.WHITE);
            // The radius of 20 is in pixels, so the rounding looks smaller on denser screens.
            gradientDrawable.setCornerRadius(20.0f);
            window.setBackgroundDrawable(gradientDrawable);
            window.setDimAmount(0.5f);
            // FLAG_DIM_BEHIND is the flag that makes the dim amount take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setElevation(30.0f);
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addLabel(linearLayout, dialogInfo.title, true);
        addLabel(linearLayout, dialogInfo.message, false);
        // No content view was set, so the layout is added as content; it fills the width and wraps
        // its height.
        addContentView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window2 = getWindow();
        WindowManager windowManager = window2 != null ? window2.getWindowManager() : null;
        // If no window manager or display is available, the metrics keep widthPixels at 0 and the
        // width computed below becomes 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displayMetrics);
            }
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
        if (attributes != null) {
            // The width is 90% of the display width, truncated toward zero: 1080 px gives 972.
            attributes.width = (int) (displayMetrics.widthPixels * 0.9d);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            // The changed attributes are written back so that the new width applies to the window.
            window4.setAttributes(attributes);
        }
        SkinManager skinManager = SkinManager.getInstance();
        if (skinManager != null) {
            // The isRegistered check keeps the dialog from being listed twice. The list holds it
            // through a WeakReference, so the skin manager does not keep a closed dialog alive.
            if (!skinManager.isRegistered(this)) {
                skinManager.skinViews.add(new WeakReference<>(this));
            }
            Window window5 = getWindow();
            if (window5 != null) {
                View decorView = window5.getDecorView();
                // The configured skin index is applied to the whole decor view, which reaches both
                // labels.
                skinManager.applySkin(skinManager.skinConfig.getSkin_index(), decorView);
            }
        }
    }

    @SuppressLint({"NoOriginalParseColor"})
    public final void addLabel(LinearLayout linearLayout, String str, boolean isTitle) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        if (isTitle) {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(15.0f);
            textView.setTypeface(null, Typeface.BOLD);
            // Paddings are in pixels. Title and message both use 50 left and 40 right so their
            // texts line up, and each gives 15 to the gap between them, 30 in all.
            textView.setPadding(50, 40, 40, 15);
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            // A line spacing multiplier of 1.2 adds 20% to each message line, and the message
            // keeps the default text size.
            textView.setLineSpacing(0.0f, 1.2f);
            textView.setPadding(50, 15, 40, 40);
        }
        linearLayout.addView(textView);
    }
}
