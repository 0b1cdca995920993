/*
 * Draws a draggable "dev menu" label over a React Native screen and keeps its background in step
 * with the dev-support state. The label is built in initDevMenu, which onFinishInflate calls, and
 * every later method touches it, so the view expects XML inflation or a manual initDevMenu call
 * first. setDebugMode writes an isDebug flag into a JSON settings string in the key-value store,
 * under a key made from the bundle type, then refreshes the background and calls the reload
 * callback. When a remote config flag is 1, the label widens and shows the current time on every
 * animation frame while the view is attached.
 */
package com.lorvodex.xhsreactnative.ui

import app.bridge8.HostDelegates

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import view.rx.ViewClickObservable
import com.facebook.react.ReactInstanceManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.xhsreactnative.R
import config3.ConfigHolder
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import app.log.AppLogger
import app.log.BusinessType
import app.reactnative.monitor.BundleTypeProvider
import app.reactnative.monitor.DevMenuErrorLogger
import app.reactnative.monitor.DirtyInstanceDialogListener
import app.reactnative.monitor.DragTouchListener
import app.reactnative.monitor.ShowDevMenuAction
import storage.KvStore
import java.util.concurrent.TimeUnit
import unnamed.LifecycleLogUtils

public class ReactDevView : RelativeLayout {
    var mReactInstanceManager: ReactInstanceManager? = null

    var attrs: AttributeSet?

    private lateinit var devMenuView: AppCompatTextView

    var rawRNUrl: String = ""

    /**
     * The setter calls updateBackground, which reads devMenuView when a bundle type is present, so
     * initDevMenu must run before this is set or the lateinit access throws.
     */
    public var mDevEnv: BundleTypeProvider? = null
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * Called at the end of setDebugMode, even when nothing was stored.
     */
    public var forceReloadCallback: (() -> Unit)? = null

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs
    }

    // Shows the current time on the dev menu and reschedules itself for the next animation frame.
    private val refreshRunnable: Runnable = Runnable {
        devMenuView.text = System.currentTimeMillis().toString()
        postOnAnimation(refreshRunnable)
    }

    fun initDevMenu() {
        devMenuView = AppCompatTextView(context, attrs)
        devMenuView.apply {
            val paddingX = LifecycleLogUtils.dipToPixels(1, 15f).toInt()
            val paddingY = LifecycleLogUtils.dipToPixels(1, 5f).toInt()
            setPadding(paddingX, paddingY, paddingX, paddingY)
            setText(R.string.xyreactnative_dev_menu)
            setTextColor(Color.WHITE)
            setY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem()
                    .getDisplayMetrics()))
            setX(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem()
                    .getDisplayMetrics()))
            // These mutable float holders are shared with the drag listener, which keeps
            // touch-down and offset values in them between touch events.
            val downX = Ref.FloatRef()
            val downY = Ref.FloatRef()
            val changeX = Ref.FloatRef()
            val changeY = Ref.FloatRef()
            setOnTouchListener(DragTouchListener(downX, downY, changeX, changeY, this))
            isClickable = true
        }
        // A null instance or provider also counts as enabled. Throttling drops further taps for
        // 500 ms after each accepted one, and the UNBOUND scope means the subscription is never
        // disposed automatically.
        if (HostDelegates.instance?.enabledProvider?.invoke() != false) {
            ViewClickObservable(devMenuView).throttleFirst(500, TimeUnit
                    .MILLISECONDS).`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe({ ShowDevMenuAction(this).invoke(it) }, { DevMenuErrorLogger().invoke(it) })
        }
        addView(devMenuView)
    }

    /**
     * Uses the enabled drawable only when dev support reports true; without an env or a bundle
     * type the current background stays.
     */
    fun updateBackground() {
        if (mDevEnv == null || mDevEnv!!.getBundleType() == null) {
            return
        }
        if (mDevEnv?.isDevSupport() == true) {
            devMenuView.setBackgroundResource(R.drawable.xyreactnative_dev_mode_enable)
        } else {
            devMenuView.setBackgroundResource(R.drawable.xyreactnative_dev_mode_disable)
        }
    }

    public fun setDebugMode(debug: Boolean) {
        if (mDevEnv == null || mDevEnv!!.getBundleType() == null) {
            return
        }
        // An empty bundle type skips storage but still refreshes the background and triggers the
        // reload below.
        if ("" != mDevEnv!!.getBundleType()) {
            val fullJsonStr = KvStore.getDefault().getString("__xhs_ReactSettings__" + mDevEnv!!
                    .getBundleType(), "")
            val jsonObject: JsonObject
            try {
                // Other keys are kept when the stored value is a JSON object: {"a":1} with debug
                // true becomes {"a":1,"isDebug":true}. Any other JSON value is replaced by a new
                // object, and malformed text is only logged, with nothing written.
                jsonObject =
                    if (JsonParser().parse(fullJsonStr) is JsonObject) JsonParser().parse(fullJsonStr) as JsonObject else JsonObject()
                jsonObject.addProperty("isDebug", debug)
                KvStore.getDefault().putString2("__xhs_ReactSettings__" + mDevEnv!!.getBundleType(),
                        jsonObject.toString())
            } catch (ex: JsonSyntaxException) {
                AppLogger.error(BusinessType.RN_LOG, "ReactDevView", "set bundle param boolean value " +
                        "error: " + ex)
            }
        }
        updateBackground()
        forceReloadCallback?.invoke()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initDevMenu()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The same flag is read again on detach, so the frame loop started here is removed there
        // while the flag has the same value.
        if (ConfigHolder.instance.getValue("all_rn_lcp_show_debug", object : TypeToken<Int>() {}.type, 0) == 1) {
            devMenuView.setWidth(LifecycleLogUtils.dipToPixels(1, 140f).toInt())
            postOnAnimation(refreshRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (ConfigHolder.instance.getValue("all_rn_lcp_show_debug", object : TypeToken<Int>() {}.type, 0) == 1) {
            removeCallbacks(refreshRunnable)
        }
    }

    companion object {


        const val DEFAULT_FLAG: Int = 0

        @JvmStatic
        fun showBundleTypeDialog(context: Context, bundleType: String) {
            val input = EditText(context)
            input.setInputType(InputType.TYPE_CLASS_TEXT)
            input.setHint("请输入bundleType")
            AlertDialog.Builder(context).setTitle("输入对话框").setView(input)
                    .setPositiveButton("确定", DirtyInstanceDialogListener(input, bundleType))
                    .setNegativeButton("取消", null).show()
        }
    }
}
