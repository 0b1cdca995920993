/*
 * Permission-denied panel with a tip text and a button. Tapping the button sets clickedJump and
 * opens this app's settings screen through PermissionPageUtils.openAppSettings. setTipMessage
 * replaces the tip text after inflation.
 */
package com.soltarex.album.select.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.soltarex.album.R
import com.soltarex.album.select.util.PermissionPageUtils

class CapaPermissionDeniedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var permissionTipView: TextView? = null
    private var requestPermissionView: TextView? = null

    /**
     * Becomes true on a button tap and is never reset inside this class.
     */
    var clickedJump = false

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.capa_layout_permission_denied, this, true)
        requestPermissionView = rootView.findViewById(R.id.requestPermission)
        permissionTipView = rootView.findViewById(R.id.permissionTip)
        requestPermissionView?.setOnClickListener {
            clickedJump = true
            PermissionPageUtils(context).openAppSettings()
        }
    }

    fun setTipMessage(tip: String) {
        permissionTipView?.text = tip
    }
}
