/*
 * An EditText that passes its whole text to a one-method callback after every edit, and can shake
 * itself sideways as error feedback.
 */
package com.soltarex.account.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.animation.CycleInterpolator
import androidx.appcompat.widget.AppCompatEditText

/**
 * The SMS code field: reports each change of the code and shakes on a wrong code.
 */
class MNPasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    fun interface Callback {
        fun onCodeChanged(code: String)
    }

    fun setOnTextChangeListener(callback: Callback) {
        // Each call adds another watcher and keeps the old ones, so calling it twice reports every
        // change twice.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string, so the callback never receives
                // null.
                callback.onCodeChanged(s?.toString() ?: "")
            }
        })
    }

    fun shakeError() {
        // CycleInterpolator(3) swings the view between -20 and +20 pixels three times in 300 ms;
        // the end action sets translationX back to 0 so the field rests where it started.
        animate().translationX(20f).setInterpolator(CycleInterpolator(3f)).setDuration(300)
            .withEndAction { translationX = 0f }.start()
    }
}
