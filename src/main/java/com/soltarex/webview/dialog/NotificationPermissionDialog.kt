/*
 * Shows a centered prompt that the user cannot cancel, which sends them to this app's system
 * notification settings. onCreate inflates the view binding, then sizes and styles the window,
 * then subscribes both buttons. The confirm button starts the settings screen and dismisses the
 * dialog; the cancel button only dismisses it.
 */
package com.soltarex.webview.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.soltarex.webview.databinding.DialogNotificationPermissionBinding
import rx.ViewClickUtils

class NotificationPermissionDialog(context: Context) : Dialog(context) {
    /**
     * Assigned in onCreate, so reading it before the dialog is first created throws.
     */
    lateinit var binding: DialogNotificationPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = DialogNotificationPermissionBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        
        // 设置对话框宽度和样式
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes?.apply {
                gravity = Gravity.CENTER
                // Width is 85% of the screen width, truncated: a display 1080 px wide gives 918
                // px.
                width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog window go to the windows
            // behind it instead of being consumed here.
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
        setCanceledOnTouchOutside(false)
        // Back presses and taps outside do nothing, so the dialog closes only through its two
        // buttons.
        setCancelable(false)
        
        // 确定按钮 - 开启通知权限
        ViewClickUtils.throttledClicksDefault(binding.confirmButton)
            .subscribe {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                dismiss()
            }
        
        // 取消按钮 - 直接关闭对话框
        ViewClickUtils.throttledClicksDefault(binding.cancelButton)
            .subscribe {
                dismiss()
            }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
