/*
 * Formats digits as the user types them, and the watcher reports whether the field holds a full
 * 11-digit number.
 */
package app.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Formats a mainland phone number as "3 4 4" digit groups, e.g. "138 0013 8000". */
object PhoneFormatter {

    fun format(phone: String): String {
        // Non-digits are dropped and digits past the eleventh are cut, e.g. "+86 138" keeps
        // "86138" and formats as "861 38".
        val digits = phone.filter { it.isDigit() }.take(11)
        return when {
            digits.length <= 3 -> digits
            digits.length <= 7 -> digits.substring(0, 3) + " " + digits.substring(3)
            else -> digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7)
        }
    }

    /** Keeps the field formatted while typing and reports whether it holds 11 digits. */
    class PhoneTextWatcher(
        private val editText: EditText,
        private val onValid: (Boolean) -> Unit
    ) : TextWatcher {
        private var editing = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (editing || s == null) return
            val formatted = format(s.toString())
            if (formatted != s.toString()) {
                // The guard stops the afterTextChanged call that setText triggers from formatting
                // the text again.
                editing = true
                editText.setText(formatted)
                // setText replaces the whole text, so the cursor is put back at the end.
                editText.setSelection(formatted.length)
                editing = false
            }
            // This is reported on every change, including when nothing was reformatted.
            onValid(formatted.count { it.isDigit() } == 11)
        }
    }
}
