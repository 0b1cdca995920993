/*
 * Shows a non-cancellable loading dialog styled with R.style.RedLoadingDialog. onCreate inflates
 * its layout and then makes redLoadingDialogView visible through SdkHelper.
 */
package com.soltarex.chat.conversation.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.soltarex.chat.R
import app.upload.SdkHelper

class RedLoadingDialog(
    context: Context,
) : AppCompatDialog(context, R.style.RedLoadingDialog) {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    private val delayState: Long by lazy { DEFAULT_VALUE.toLong() }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.red_loading_dialog)
        // Back presses and outside touches do not close it, so whoever shows the dialog must call
        // dismiss.
        setCancelable(false)
        // findViewById returns null if the layout lacks this ID, and the safe call on postDelayed
        // covers that case.
        val view = findViewById<View>(R.id.redLoadingDialogView)
        if (delayState > DEFAULT_VALUE) {
            view?.postDelayed({
                SdkHelper.setVisible(view)
            }, delayState)
        } else {
            SdkHelper.setVisible(view)
        }
    }
}
