/*
 * Hosts the material selection fragment in an edge-to-edge window. onCreate sets the window flags
 * and status bar color and tries vendor-specific status-bar icon settings. It then offsets the
 * fragment container by the status bar height before attaching a new fragment or reusing a
 * restored one. The activity keeps that fragment in selectFragment so finish can fire its select
 * callback and results from child activities reach it.
 */
package com.soltarex.album.select.core

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.log.AppLogger
import app.ui.anim.StatusBarConfig
import app.ui.anim.ViewAnimations
import com.soltarex.album.R
import com.soltarex.album.api.data.MaterialSelectPageCfg
import java.lang.reflect.Field

/**
 * 这是用于展示素材选择界面的 Activity。
 * 它继承自 AppCompatActivity 并作为 Fragment 的容器。
 * 此 Activity 处理状态栏配置、UI 插入以及 Fragment 事务管理。
 */
internal class MaterialSelectActivity : AppCompatActivity() {

    /**
     * 持有对内部 MaterialSelectFragment 的引用，用于转发结果与结束回调。
     */
    private var selectFragment: MaterialSelectFragment? = null

    /**
     * 当 Activity 被创建时调用。在此初始化 UI、配置状态栏并设置 Fragment。
     *
     * @param savedInstanceState 如果 Activity 正在从先前保存的状态重新初始化，
     *                           则此项包含该 Bundle；否则为 null。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 配置沉浸式状态栏，使内容延伸到状态栏之后。
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        // 由窗口绘制系统栏背景。
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 清除透明状态栏标志。
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // 将状态栏和导航栏颜色都设置为全透明，实现 edge-to-edge 布局。
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // Though typed nullable, this holds the int from getColor, so the block further down
        // paints the status bar this color instead of leaving it transparent.
        val backgroundColor: Int? = ContextCompat.getColor(this, R.color.capa_video_bg)
        // 在Android系统上将状态栏背景设为指定颜色，如果在MIUI或Flyme系统，则调整状态栏图标颜色。
        if (Build.MANUFACTURER == "Xiaomi") { // MIUI
            val clazz: Class<*> = window.javaClass
            // Errors from these reflective lookups and the invoke are logged and skipped, so
            // onCreate carries on when the ROM lacks these members.
            try {
                val layoutParamsClass: Class<*> = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field: Field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParamsClass)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                extraFlagField.invoke(window, 0, darkModeFlag)
            } catch (e: Exception) {
                AppLogger.error("StatusBarUtils", e)
            }
        } else if (Build.MANUFACTURER == "Meizu") { // Flyme
            val meizuWindow = window
            if (meizuWindow != null && StatusBarConfig.meizuDarkIconSupported.value) {
                try {
                    val lp: WindowManager.LayoutParams = meizuWindow.attributes
                    val darkFlag =
                            WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags =
                            WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                    darkFlag.isAccessible = true
                    meizuFlags.isAccessible = true
                    // Clears the dark-icon bit in meizuFlags and keeps every other bit; the change
                    // takes effect only through setAttributes below.
                    meizuFlags.setInt(
                            lp,
                            darkFlag.getInt(null).inv() and meizuFlags.getInt(lp)
                    )
                    meizuWindow.setAttributes(lp)
                } catch (e: Throwable) {
                    AppLogger.error("StatusBarUtils", e)
                }
            }
        }
        // Replaces all visibility flags set above with layout-fullscreen alone; the color block
        // below adds layout-stable back.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (backgroundColor != null) {
            val colorWindow = window
            if (colorWindow != null) {
                colorWindow.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                colorWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                colorWindow.statusBarColor = backgroundColor
            }
        }

        // 根据 dimens 资源获取状态栏高度
        var statusBarHeight = 0
        // Looks up the platform dimension by name; if it is absent the id is 0 and the margin
        // stays 0.
        val resourceId = resources
                .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        // 引用主布局 XML 文件。
        setContentView(R.layout.capa_activity_material_select)

        // 在父布局中为 Fragment 的容器添加顶边距以避免重叠。
        findViewById<FrameLayout>(R.id.material_select_container)?.let {
            // The window draws under the status bar, so this margin keeps the fragment's content
            // below it.
            ViewAnimations.setTopMargin(statusBarHeight, it)
        }

        // 设置 Activity 转场动画。
        overridePendingTransition(R.anim.capa_bottom_in, R.anim.capa_anim_hold)

        // Must follow setContentView, since the fragment is added to a container from that layout.
        processArgs()
    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * 处理传入的 Intent 以设置 Fragment 的配置。
     * 从 Intent 中检索 [MaterialSelectPageCfg] 并附加新的 [MaterialSelectFragment] 实例。
     */
    private fun processArgs() {
        // After recreation the fragment manager has already restored the fragment into the
        // container; reusing it avoids stacking a second copy.
        val existing = supportFragmentManager
                .findFragmentById(R.id.material_select_container) as? MaterialSelectFragment
        if (existing != null) {
            selectFragment = existing
            return
        }
        // 获取页面配置对象。
        val intent: Intent = this.intent
        // May be null when the caller passed no config; the null is stored in the fragment
        // arguments as is.
        val config: MaterialSelectPageCfg? =
                intent.getParcelableExtra("page_config")

        selectFragment = MaterialSelectFragment().apply {
            arguments = Bundle().apply {
                putParcelable("page_config", config)
            }
        }

        // 使用已配置的 Fragment 实例化并提交 FragmentTransaction。
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.material_select_container, selectFragment!!)
        // Allows the commit after state is saved, at the cost that this addition may be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 当 Activity 结束时调用，通知 Fragment 的回调接口。
     */
    override fun finish() {
        // The fragment's callback runs once the activity is marked finishing; the exit animation
        // has to be set right after finish to apply.
        super.finish()
        selectFragment?.selectCallback?.onFinish()
        overridePendingTransition(0, R.anim.capa_bottom_out)
    }

    /**
     * 接收 Activity 结果并转发给 Fragment。
     *
     * @param requestCode 最初提供给 startActivityForResult() 方法的整型常量。
     * @param resultCode  由子 Activity 通过其内的 setResult() 方法返回的整型常量。
     * @param data        一个包含结果数据的 Intent 对象。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 将结果转发给 Fragment 以进行处理。
        selectFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
