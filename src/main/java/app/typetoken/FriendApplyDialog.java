/*
 * Builds a centered friend-request dialog with a reason field, a code-point counter and cancel and
 * confirm buttons, then registers with SkinManager and applies the current skin. The reason field
 * gets MaxLengthFilter(30) and is prefilled with a default tip string followed by the model's
 * apply reason. ReasonCounterWatcher shares this dialog's limitCounter field and rewrites it after
 * each text change. Because the watcher is attached before limitCounter is set, the constructor
 * fills the counter once itself. onConfirm takes a String.
 */
package app.typetoken;

import app.imageutil.IndexedInitializer;
import app.dispatch.ClickHandler;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.soltarex.base.R;


import app.text.filter.MaxLengthFilter;



import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import skin.SkinManager;

public final class FriendApplyDialog extends Dialog {
    public static final int NO_INDEX = 0;
    public final FriendApplyModels data;
    public final Function0<Unit> onCancel;
    public final Function1<String, Unit> onConfirm;
    /**
     * A kotlin Lazy: the IndexedInitializer runs only on first access to its value, not during
     * construction.
     */
    public final kotlin.Lazy state;
    public EditText reasonInput;
    /**
     * Read by ReasonCounterWatcher on each text change, which writes nothing while this is still
     * null.
     */
    public TextView limitCounter;

    public FriendApplyDialog(Context context, FriendApplyModels friendApplyModels, Function1 function1) {
        super(context);
        this.data = friendApplyModels;
        this.onCancel = null;
        this.onConfirm = function1;
        IndexedInitializer initializer = new IndexedInitializer(8);
        this.state = kotlin.LazyKt.lazy(initializer);
        ReasonCounterWatcher reasonCounterWatcher = new ReasonCounterWatcher(this, context);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(17170445);
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.campus_view_friend_apply_dialog, null);
        setContentView(inflate);
        EditText editText = (EditText) inflate.findViewById(R.id.editReason);
        this.reasonInput = editText;
        // The 30 here matches the code-point limit that ReasonCounterWatcher checks before showing
        // a count.
        editText.setFilters(new InputFilter[]{new MaxLengthFilter(30, editText.getContext().getString(R.string.common_dialog_input_limit))});
        editText.addTextChangedListener(reasonCounterWatcher);
        // The watcher is already attached, but limitCounter is still null here, so this change
        // writes no count. The counter is filled from the field's text below.
        editText.setText(editText.getContext().getString(R.string.common_dialog_add_apply_default_tip) + friendApplyModels.getApplyReason());
        editText.setHint(editText.getContext().getString(R.string.common_dialog_friend_apply_tip));
        // Posted to run 100 ms later on the field's message queue instead of now.
        editText.postDelayed(new androidx.activity.a_2(editText, 10), 100);
        TextView textView = (TextView) inflate.findViewById(R.id.editLimit);
        this.limitCounter = textView;
        // Code points are counted as in ReasonCounterWatcher, over the field's current text.
        int codePointCount = Character.codePointCount(editText.getText(), 0, editText.getText().length());
        String string = getContext().getString(R.string.dialog_friend_apply_num_count);
        // Arrays.copyOf on a one-element array yields the single count argument for the format
        // string.
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(codePointCount)}, 1));
        textView.setText(format);
        ((TextView) inflate.findViewById(R.id.cancelBtn)).setOnClickListener(new ClickHandler(this, 8));
        ((TextView) inflate.findViewById(R.id.confirmBtn)).setOnClickListener(new com.google.android.material.search.g(this, 5));
        // Register the dialog for skin changes and apply the current skin
        SkinManager skinManager = SkinManager.getInstance();
        if (skinManager != null) {
            // One entry per dialog; the weak reference does not keep a dismissed dialog reachable.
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
