package com.google.android.material.datepicker

import account.privacy.PrivacyComplianceDialog
import android.view.View
import app.campus.picker.DateTimePickerDialog
import app.campus.picker.NumberPickerDialog
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.model.MsgProfileCard
import com.therouter.router.Navigator
import java.util.Locale
import oe.Editor

/**
 * A click listener shared by several screens; [kind] selects what a tap does on [target]: 3 the
 * privacy dialog's disagree, 8 the group chat's empty guide, 10 the chat's profile card, 18 the
 * photo edit page's cut-out button, 21 the date-time picker's confirm, 22 the number picker's
 * cancel, 25 the devkit's RN tools entry.
 */
class d(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val dialog = target as PrivacyComplianceDialog
                dialog.dismissWithAnimation {
                    dialog.onDisagree.invoke()
                    dialog.dismiss()
                }
            }
            8 -> (target as GroupChatActivity).binding.inputBox.onOtherInputClick()
            // Opens the card's link through the router.
            10 -> Navigator((target as MsgProfileCard).link).navigation(v.context)
            18 -> (target as Editor).cutout()
            21 -> {
                // The picked month, day and half-hour slot go to the callback, then the dialog closes.
                val dialog = target as DateTimePickerDialog
                dialog.onConfirm.invoke(String.format(Locale.US, "%d月%d日 %s", dialog.monthPicker.value, dialog.dayPicker.value, DateTimePickerDialog.formatTime(dialog.hourPicker.value)))
                dialog.dismiss()
            }
            22 -> (target as NumberPickerDialog).dismiss()
            // Opens the RN developer tools page, the action's name, through the RN route.
            25 -> Navigator("campusx://rn/RNDevelopTools/main").navigation(v.context)
        }
    }
}
