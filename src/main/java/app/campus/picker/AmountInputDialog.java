/*
 * Bottom-anchored dialog for typing a whole-number fee. AmountTextWatcher parses every edit into
 * the amount field and toggles the confirm button through updateConfirmButton.
 * KeyboardLayoutListener is attached to the decor view's layout observer in the constructor and
 * removed in onDetachedFromWindow; it sets keyboardVisible and moves the window's y offset as the
 * soft keyboard appears or hides. onBackPressed and onStop use the same field and flag to deal
 * with the keyboard before the dialog itself goes away.
 */
package app.campus.picker;

import android.app.Dialog;
import android.graphics.Color;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltarex.post.R;
import com.soltarex.post.activity.CampusPostActivity;

import app.campus.post.ComponentsRenderer;

import kotlin.Unit;

import app.dispatch.ActionClickListener;


import kotlin.jvm.functions.Function1;

public final class AmountInputDialog extends Dialog {

    public static final int DEFAULT;

    public final Function1<String, Unit> onConfirm;

    public TextView tvCancel;

    public TextView tvTitle;

    public Button btnConfirm;

  
    /**
     * Set and cleared by KeyboardLayoutListener; while it is true, the back key clears focus and
     * resets the y offset instead of closing the dialog.
     */
    public boolean keyboardVisible = false;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
   
    public  TextView tvFeeLabel;

    public  EditText etFeeAmount;

    /**
     * Accepted range is minAmount..maxAmount inclusive, and AmountTextWatcher enables confirm only
     * inside it.
     */
    public final int maxAmount = 9999;

    public final int minAmount = 1;

    /**
     * Latest parsed input; AmountTextWatcher sets it to 0 when the field is empty or does not
     * parse, which is below minAmount.
     */
    public int amount = 0;

    static {
        DEFAULT = 0;
    }

    /**
     * Enabled state and background drawable are switched together, so the button's look matches
     * whether it can be pressed.
     */
    public static final void updateConfirmButton(AmountInputDialog dialog, boolean valid) {
        dialog.btnConfirm.setEnabled(valid);
        Button button = dialog.btnConfirm;
        button.setBackground(valid ? dialog.getContext().getDrawable(R.drawable.component_confirm_btn_ready_bg) : dialog.getContext().getDrawable(R.drawable.component_confirm_btn_not_ready_bg));
    }

    @Override
    public final void onBackPressed() {
        // A back press while the keyboard is up only drops focus and puts the window back at y 0;
        // the dialog stays open.
        if (this.keyboardVisible) {
            this.etFeeAmount.clearFocus();
            Window window = getWindow();
            if (window == null) return;
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.y = 0;
            window.setAttributes(attrs);
            return;
        }
        super.onBackPressed();
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Window window = getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        if (decorView == null) return;
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        if (viewTreeObserver == null) return;
        // Removes the listener registered in the constructor, so the decor's observer stops
        // calling into this dialog after it leaves the window.
        viewTreeObserver.removeOnGlobalLayoutListener(this.keyboardLayoutListener);
    }

    
    @Override
    public final void onStart() {
        super.onStart();

        // Focus goes to the amount field as soon as the dialog starts; the posted runnable runs
        // 300 ms later.
        this.etFeeAmount.requestFocus();
        this.etFeeAmount.postDelayed(new androidx.activity.a_2(this, 17), 300);
    }

    public AmountInputDialog(CampusPostActivity campusPostActivity, ComponentsRenderer componentsRenderer) {
        super(campusPostActivity);
        // The renderer is kept as the confirm callback, typed as a function of a String.
        this.onConfirm = (Function1) componentsRenderer;
        
        

        setContentView(R.layout.campus_post_dialog_cost_input);
        Window window = getWindow();
        if (window != null) {
            // Full-width, content-high window pinned to the bottom, with a transparent background
            // so only the layout's own drawing shows, and a custom window animation style.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams window_anime = window.getAttributes();
            window_anime.windowAnimations = R.style.FeeInputDialogAnimation;
            window.setAttributes(window_anime);
        }

        this.tvCancel = findViewById(R.id.tv_cancel);
        this.tvTitle = findViewById(R.id.tv_title);
        this.btnConfirm = findViewById(R.id.btn_confirm);
        this.tvFeeLabel = findViewById(R.id.tv_fee_label);
        this.etFeeAmount = findViewById(R.id.et_fee_amount);

        this.etFeeAmount.setHint("¥输入金额");
        // The number input class gives a digits keypad; the watcher still handles text that does
        // not parse.
        this.etFeeAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        this.tvCancel.setOnClickListener(new app.dispatch.ViewClickHandler(this, 14));

        this.btnConfirm.setOnClickListener(new ActionClickListener(this, 14));
        this.etFeeAmount.addTextChangedListener(new AmountTextWatcher(this));

        Window window2 = getWindow();
        // A missing window, decor or observer only skips the keyboard listener; the views and
        // click handlers above are already set up.
        if (window2 == null) return;
        View decorView = window2.getDecorView();
        if (decorView == null) return;
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        if (viewTreeObserver == null) return;
        this.keyboardLayoutListener = new KeyboardLayoutListener(this);
        viewTreeObserver.addOnGlobalLayoutListener(this.keyboardLayoutListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard, using the field's window token, when the dialog stops.
        imm.hideSoftInputFromWindow(this.etFeeAmount.getWindowToken(), 0);
    }
}
