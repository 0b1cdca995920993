/*
 * Shows a loading overlay by inflating a layout into this FrameLayout. The constructor then looks
 * up three children: a cancel label, a progress bar container and an edit field that takes key
 * presses. The constructor wires the click and key listeners, and each lookup is null-checked
 * before use. Callers then set cancelListener, backCancelable and visibility through the setters,
 * and the setters route visibility changes through SdkHelper.setVisibleIf.
 */
package ui.loading;


import app.upload.SdkHelper;

import android.app.Activity;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltarex.album.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import unnamed.LifecycleLogUtils;


/**
 * 全局加载框
 */
public final class GlobalLoadingView extends FrameLayout {
    public final TextView cancelTextView;

    public final FrameLayout progressBarLayout;
    public final EditText keyEditText;

    /**
     * May stay null, in which case a cancel click does nothing.
     */
    public Function0<Unit> cancelListener;

    /**
     * Changed only by setShowProgressStyle, which raises a value of 1 or less to 1.
     */
    public int progressStyle;

    /**
     * Read directly by LoadingKeyListener each time a key event arrives.
     */
    public boolean backCancelable;

    public final Activity activity;

    public final boolean enabled;

    public final boolean getBackCancelable() {
        return this.backCancelable;
    }

    public final void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
    }

    public final void setCancelListener( Function0<Unit> cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final void setLoadingTipContent( String content) {
    }

    public final void setCancelEnable(boolean bool) {
        SdkHelper.setVisibleIf(this.cancelTextView, bool, null);
    }

    public final void setShowProgressStyle(boolean bool) {
        FrameLayout layout = this.progressBarLayout;
        if (layout != null) {
            SdkHelper.setVisibleIf(layout, bool, null);
        }
        // Applies only when showing, for example 0 becomes 1 while 3 is left unchanged.
        if (bool && 1 >= this.progressStyle) {
            this.progressStyle = 1;
        }
        SdkHelper.setVisibleIf(null, !bool, null);
    }

    public final void setReachedWidth(int width) {
    }

    public GlobalLoadingView(Activity act) {
        super(act);
        this.activity = act;
        this.enabled = true;
        // Inflation has to come before every findViewById below, since those children exist only
        // once the layout is attached to this view.
        LayoutInflater.from(this.getContext()).inflate(R.layout.capa_global_loading_view, this);
        this.keyEditText = (EditText) this.findViewById(R.id.mGlobalLoadingListenBackKeyPressEditText);
        if (this.keyEditText != null) {
            // TYPE_NULL makes the field non-editable. It exists only to receive key presses for
            // LoadingKeyListener.
            this.keyEditText.setInputType(InputType.TYPE_NULL);
        }

        if (this.keyEditText != null) {
            this.keyEditText.setOnKeyListener(new LoadingKeyListener(this));
        }

        // 2.5 dp is converted to pixels and truncated to an int.
        this.setReachedWidth((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 2.5F));
        this.cancelTextView = (TextView) this.findViewById(R.id.cancel_tv);
        TextView cancelView = this.cancelTextView;
        if (cancelView != null) {
            // The click handler reads the field at click time, so a listener set after
            // construction still takes effect.
            cancelView.setOnClickListener(v -> { if (this.cancelListener != null) this.cancelListener.invoke(); });
        }

        this.progressBarLayout = (FrameLayout) this.findViewById(R.id.progressBarLayout);
    }
}
