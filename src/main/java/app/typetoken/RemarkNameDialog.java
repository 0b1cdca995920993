/*
 * Builds a centered dialog for editing a remark name, with a name field, cancel and confirm
 * buttons, and SkinManager registration that applies the current skin. The field gets
 * MaxLengthFilter(10) and is prefilled with the model's remark name, or with the nickname when the
 * remark name is empty. The nickname is always the hint. ReasonCheckWatcher is attached before
 * that prefill, so the initial text already passes through it. onConfirm takes two Strings.
 */
package app.typetoken;

import app.album.ui.ClickDispatcher;

import app.dispatch3.TaskRunnable;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import android.view.inputmethod.InputMethodManager;

import app.log.AppLogger;

import com.soltarex.base.R;

import app.dispatch.ProviderFactory;

import com.soltarex.base.widgets.WidgetsService;
import com.soltarex.utils.view.TopToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.RetrofitHolder;
import rx.ViewClickUtils;
import tasks.ThreadManager;

import app.text.filter.MaxLengthFilter;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import skin.SkinManager;

public final class RemarkNameDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    public final RemarkNameModels remark;
    public final Function0<Unit> onCancel;
    public final Function2<String, String, Unit> onConfirm;
    /**
     * A kotlin Lazy: ProviderFactory runs on first access to the value, not during construction.
     */
    public final kotlin.Lazy state;
    public EditText nameInput;

    public RemarkNameDialog(Context context, RemarkNameModels remarkNameModels, Function2 function2) {
        super(context);
        this.remark = remarkNameModels;
        this.onCancel = null;
        this.onConfirm = function2;
        ProviderFactory providerFactory = new ProviderFactory(6);
        this.state = kotlin.LazyKt.lazy(providerFactory);
        ReasonCheckWatcher reasonCheckWatcher = new ReasonCheckWatcher();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(17170445);
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.campus_view_remark_name_dialog, null);
        setContentView(inflate);
        EditText editText = (EditText) inflate.findViewById(R.id.editName);
        this.nameInput = editText;
        // Passes 10 where FriendApplyDialog passes 30 for its reason field.
        editText.setFilters(new InputFilter[]{new MaxLengthFilter(10, editText.getContext().getString(R.string.common_dialog_input_limit))});
        editText.addTextChangedListener(reasonCheckWatcher);
        String remarkName = remarkNameModels.getRemarkName();
        // An empty remark name falls back to the nickname: remark "" with nickname "abc" fills
        // "abc", while remark "x1" fills "x1". getRemarkName must not return null, or length()
        // throws.
        editText.setText(remarkName.length() == 0 ? remarkNameModels.getNickname() : remarkName);
        // The nickname shows as the hint once the field is cleared.
        editText.setHint(remarkNameModels.getNickname());
        // Posted 100 ms later on the field's queue rather than run during construction.
        editText.postDelayed(new TaskRunnable(editText, 8), 100);
        ((TextView) inflate.findViewById(R.id.cancelBtn)).setOnClickListener(new ClickDispatcher(this, 5));
        ((TextView) inflate.findViewById(R.id.confirmBtn)).setOnClickListener(new com.google.android.material.search.DispatchingClickListener(this, 8));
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
