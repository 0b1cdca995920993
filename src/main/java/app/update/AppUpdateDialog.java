/*
 * Builds and shows the update prompt from an UpdateInfo and two click callbacks. onCreate inflates
 * the layout and checks each required child view. It then sizes the window, locks cancelling when
 * the update is forced, wires the buttons and fills in the title and content text. Views are only
 * touched inside onCreate, so the callbacks and info passed to the constructor must be set before
 * show is called.
 */
package app.update;

import app.album.ui.ClickDispatcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.base.R;
import com.soltarex.base.databinding.DialogAppUpdateBinding;
import com.lorvodex.ui.roudview.RoundTextView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import unnamed.LifecycleLogUtils;

public final class AppUpdateDialog extends Dialog {
    /**
     * Null until onCreate has found every required view; every later view access goes through it.
     */
    public DialogAppUpdateBinding binding;
    /**
     * Read in onCreate for the title, the content and the forced flag, so it must be non-null.
     */
    public final UpdateInfo info;
    /**
     * Stored but not used by any code in this class.
     */
    public final Function0<Unit> onCancelClick;
    public final Function0<Unit> onUpdateClick;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 載入佈局並逐一綁定 View，缺少任何一個則拋出異常
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_update, null, false);
        // id is reassigned before each lookup, so when a lookup fails it still holds the ID that
        // was missing, and the throw at the end reports that ID.
        int id = R.id.btn_cancel;
        RoundTextView btnCancel = (RoundTextView) ViewBindings.findChildViewById(view, id);
        if (btnCancel != null) {
            id = R.id.btn_update;
            RoundTextView btnUpdate = (RoundTextView) ViewBindings.findChildViewById(view, id);
            if (btnUpdate != null) {
                id = R.id.ll_buttons;
                // ll_buttons is checked for presence only; the binding does not keep it.
                if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tv_content;
                    TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvContent != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            // The cast assumes the layout's root is a ConstraintLayout.
                            ConstraintLayout rootView = (ConstraintLayout) view;
                            this.binding = new DialogAppUpdateBinding(rootView, btnCancel, btnUpdate, tvContent, tvTitle);
                            setContentView(rootView);

                            // 2. 視窗外觀配置 (讓彈窗居中，根據 content 自適應大小)
                            Window window = getWindow();
                            if (window != null) {
                                window.setGravity(Gravity.CENTER); // 居中

                                // 設置寬度為 dp300 (自適應高度 WRAP_CONTENT)
                                WindowManager.LayoutParams params = window.getAttributes();
                                if (params != null) {
                                    params.width = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 300);
                                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                }
                                window.setAttributes(params);
                                // 透明底色
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                            }

                            // 3. 攔截返回鍵：如果是強制更新，禁止返回
                            setCancelable(!this.info.isForceUpdate());
                            // Both flags follow the forced flag: a forced update sets both to
                            // false, so neither back nor an outside tap closes the dialog.
                            setCanceledOnTouchOutside(!this.info.isForceUpdate());

                            // 4. 設置點擊事件
                            binding.btnCancel.setOnClickListener(new ClickDispatcher(this, 4));
                            // invoke is called with no null check, so onUpdateClick must be
                            // non-null for the update button to work.
                            binding.btnUpdate.setOnClickListener(v -> onUpdateClick.invoke());

                            // 5. 設置, 綁定數據
                            binding.tvTitle.setText(this.info.getTitle());
                            binding.tvContent.setText(this.info.getUpdateContent());

                            // 6. 若是強制更新，隱藏取消按鈕，把更新按鈕佔滿
                            if (info.isForceUpdate()) {
                                this.binding.btnCancel.setVisibility(View.GONE);
                                // Assigning the width changes the existing params object. Passing
                                // that object back to setLayoutParams on the next line is what
                                // makes the view lay itself out again.
                                this.binding.btnUpdate.getLayoutParams().width = 0;
                                this.binding.btnUpdate.setLayoutParams(binding.btnUpdate.getLayoutParams());
                            } else {
                                this.binding.btnCancel.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if btn_update is absent, id still
        // holds R.id.btn_update, so that resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public AppUpdateDialog(Context context, UpdateInfo updateInfo, Function0<Unit> onUpdateClick, Function0<Unit> onCancelClick) {
        // The dialog theme is fixed here; only the window size and background are changed later,
        // in onCreate.
        super(context, R.style.AppUpdateDialogActivityTheme);

        this.info = updateInfo;
        this.onUpdateClick = onUpdateClick;
        this.onCancelClick = onCancelClick;
    }
}
