/*
 * A SwitchCompat with red thumb and track drawables that can optionally take over the release of a
 * touch: it shows a RedLoadingDialog, dims itself and calls the click listener instead of
 * toggling. The busy state ends whenever setChecked runs, so setting the result is what dismisses
 * the dialog. setOnClickListener keeps its own copy of the listener for onTouchEvent to call, and
 * setClickable and setLoadingState share the 0.4 alpha used for disabled or busy.
 */
package com.soltarex.chat.conversation.setting.switchs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.R
import com.soltarex.chat.conversation.view.dialog.RedLoadingDialog
import app.dispatch.ProviderFactory

class RedSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {
    class BooleanTypeToken : TypeToken<Boolean>()
    private var loadingDialog: RedLoadingDialog? = null
    private var clickListener: OnClickListener? = null
    /**
     * This is computed at most once, on the first read of detachDismiss, which happens at the
     * first detach.
     */
    private val lazyDetachDismiss: Lazy<Boolean> = lazy(ProviderFactory(9) as () -> Boolean)
    private var enableLoadingState = false
    private val detachDismiss: Boolean
        get() = lazyDetachDismiss.value
    init {
        // enableLoadingState comes from the view's XML and defaults to false, and the TypedArray
        // is recycled right after reading.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RedSwitch)
        enableLoadingState = ta.getBoolean(R.styleable.RedSwitch_enableLoadingState, false)
        ta.recycle()
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.red_switch_thumb)
        trackDrawable = ContextCompat.getDrawable(context, R.drawable.red_switch_track)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (detachDismiss){
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (enableLoadingState) {
            // A release is consumed without calling super, so SwitchCompat never toggles itself,
            // and the checked state changes only through a later setChecked.
            if (event?.action == MotionEvent.ACTION_UP) {
               // Releases while the dialog is showing or the switch is not clickable are
               // swallowed, so repeated taps do not call the listener again.
               if (loadingDialog?.isShowing == true || !this.isClickable){
                   return true
               }
                setLoadingState(true)
                clickListener?.onClick(this)
                return true  // 消费抬起事件
            }
            if (event?.action == MotionEvent.ACTION_MOVE) {
                // Returning false keeps moves away from SwitchCompat's drag handling while loading
                // mode is on.
                return false
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Every setChecked, including each bind in ChatSettingAdapter, dismisses the loading
        // dialog.
        setLoadingState(false)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        alpha = if(!clickable) 0.4F else 1.0F
    }

    fun setEnableLoadingState(enable: Boolean) {
        enableLoadingState = enable
    }

    /**
     * 设置 loading 状态
     * @param loading true 显示加载中，false 正常状态
     */
    fun setLoadingState(loading: Boolean) {
         // When loading ends, alpha stays at 0.4 if the switch is not clickable, matching
         // setClickable.
         alpha = if(loading || !this.isClickable) 0.4F else 1.0F
        if (loading) {
            // The dialog is created once per loading phase, and clearing it on exit means the next
            // load builds a new one.
            if (loadingDialog == null) {
                loadingDialog = RedLoadingDialog(context)
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The listener is kept because onTouchEvent calls it directly on release when loading is
        // enabled.
        this.clickListener = l
    }

}
