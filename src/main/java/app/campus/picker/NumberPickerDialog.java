/*
 * Bottom-anchored dialog for choosing a count between 0 and 100 on a single NumberPicker, with a
 * fixed title and unit string. The caller's initial count is shown first, and the callback is kept
 * as a function of Integer. Cancel and confirm clicks go to listeners built with this dialog, and
 * a runnable is posted to the picker once setup is done.
 */
package app.campus.picker;

import app.album.ui.ClickDispatcher;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltarex.post.R;
import com.soltarex.post.activity.CampusPostActivity;

import app.campus.post.CampusPostCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class NumberPickerDialog extends Dialog {
    public static final int DEFAULT;
    /**
     * Picker range bounds, both inclusive; they are set to 0 and 100 in the constructor before the
     * picker reads them.
     */
    public final int minCount;
    public final int maxCount;
    public final String unit;
    public final Function1<Integer, Unit> onConfirm;
    public TextView cancelView;
    public TextView titleView;
    public Button confirmButton;
    public NumberPicker numberPicker;

    static {
        DEFAULT = 0;
    }

    public NumberPickerDialog(CampusPostActivity campusPostActivity, int initialCount, CampusPostCallback campusPostCallback) {
        super(campusPostActivity);
        this.minCount = 0;
        this.maxCount = 100;
        this.unit = "人";
        this.onConfirm = (Function1) campusPostCallback;
        setContentView(R.layout.campus_post_dialog_number_picker);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.cancelView = findViewById(R.id.tv_cancel);
        this.titleView = findViewById(R.id.tv_title);
        this.confirmButton = findViewById(R.id.btn_confirm);
        this.numberPicker = findViewById(R.id.np_number);
        titleView.setText("添加人数");
        // Blocking descendant focus on the picker's parent keeps its inner text field from getting
        // focus.
        ViewParent parent = numberPicker.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        numberPicker.setMinValue(minCount);
        numberPicker.setMaxValue(maxCount);
        // The range is set before the value, since NumberPicker keeps its value inside min..max.
        numberPicker.setValue(initialCount);
        // With wrapping off, the wheel stops at 0 and 100 instead of rolling from 100 back to 0.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.post(new androidx.activity.f(this, 17));
        cancelView.setOnClickListener(new com.google.android.material.datepicker.d(this, 22));
        confirmButton.setOnClickListener(new ClickDispatcher(this, 13));
    }
}
