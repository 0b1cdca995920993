/*
 * Shows an update prompt. onCreate builds an UpdateInfo from intent extras, falling back to
 * built-in Chinese text when content or title is absent, and shows an AppUpdateDialog. onDestroy
 * dismisses that dialog, and the back key is ignored while the update is forced.
 */
package com.soltarex.base.update

import app.dispatch.PairedTaskFunction0
import android.app.Activity
import android.os.Bundle
import app.update.AppUpdateDialog
import app.update.DismissListener
import app.update.SwitchAction
import app.update.UpdateInfo

/**
 * 功能描述：更新弹框Activity
 */
class AppUpdateDialogActivity : Activity() {

    private var dialog: AppUpdateDialog? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = intent.getStringExtra("content")
            ?: "此活动仅支持最新版本，升级后即可参与"
        val type = intent.getStringExtra("type") ?: ""
        // Only the exact extra "force" makes the update mandatory; a missing type becomes "" and
        // so stays optional.
        val forceUpdate =
            type == "force"
        val title = intent.getStringExtra("title")
            ?: "升级新版本"
        val model = UpdateInfo(
            content,
            title,
            forceUpdate
        )
        AppUpdateDialog(
            this,
            model,
            SwitchAction(0, this, model) as () -> Unit,
            PairedTaskFunction0(2, model, this) as () -> Unit
        ).also {
            // 取消回调
            it.setOnDismissListener(DismissListener(this, model))
            it.show()
            // Kept so onDestroy can dismiss the dialog rather than leave its window attached to a
            // finished activity.
            dialog = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }

    override fun onBackPressed() {
        val type =
            intent.getStringExtra("type") ?: ""
        // Applies the same "force" test as onCreate; for a forced update, back does nothing.
        if (type != "force") {
            super.onBackPressed()
        }
    }
}
