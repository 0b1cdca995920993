/*
 * Builds a centered dialog from campus_view_confirm_dialog, filling a title, an optional subtitle
 * and a styled confirm button from a ConfirmDialogModels, and storing the given function as
 * onConfirm. Both buttons get click listeners that are handed this dialog. The dialog then
 * registers itself with SkinManager and applies the current skin to its window.
 */
package app.typetoken;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import theme.ColorResolver;

import com.soltarex.base.R;

import app.dispatch.ActionClickListener;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import skin.SkinManager;

public final class ConfirmDialog extends Dialog {
    public final Function0<Unit> onCancel = null;
    /**
     * Holds the function passed to the constructor; the constructor itself never invokes it.
     */
    public final Function0<Unit> onConfirm;

    public ConfirmDialog(Context context, ConfirmDialogModels confirmDialogModels, Function0<Unit> function0) {
        super(context);
        this.onConfirm = function0;
        Window window = getWindow();
        // getWindow can return null, so each use of the window is checked first.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(17170445);
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.campus_view_confirm_dialog, null);
        setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.descTitle)).setText(confirmDialogModels.getTitle());
        TextView textView = (TextView) inflate.findViewById(R.id.subTitle);
        // An empty description hides the subtitle with GONE so it takes no space, and any other
        // text shows it; for example "" hides the row. getDesc must not return null, or length()
        // throws.
        if (confirmDialogModels.getDesc().length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(confirmDialogModels.getDesc());
        }
        ((TextView) inflate.findViewById(R.id.cancelBtn)).setOnClickListener(new ActionClickListener(this, 3));
        TextView textView2 = (TextView) inflate.findViewById(R.id.confirmBtn);
        textView2.setBackground(confirmDialogModels.getMainBg());
        // The confirm button's look comes wholly from the model: its background drawable, a color
        // passed through ColorResolver.getColor, and its label.
        textView2.setTextColor(ColorResolver.getColor(confirmDialogModels.getMainColor()));
        textView2.setText(confirmDialogModels.getMainBtn());
        textView2.setOnClickListener(new com.google.android.material.search.c_2(this, 4));
        // Register the dialog for skin changes and apply the current skin
        SkinManager skinManager = SkinManager.getInstance();
        if (skinManager != null) {
            // The check keeps one entry per dialog, and the WeakReference does not keep the dialog
            // reachable once nothing else holds it.
            if (!skinManager.isRegistered(this)) {
                skinManager.skinViews.add(new WeakReference(this));
            }
            Window window3 = getWindow();
            if (window3 != null) {
                View decorView = window3.getDecorView();
                skinManager.applySkin(skinManager.skinConfig.getSkin_index(), decorView);
            }
        }
    }
}
