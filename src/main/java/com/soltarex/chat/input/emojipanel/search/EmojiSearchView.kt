/*
 * Adds nothing to SelectRoundLinearLayout; @JvmOverloads gives the one-, two- and three-argument
 * constructors that XML inflation and code calls need.
 */
package com.soltarex.chat.input.emojipanel.search

import android.content.Context
import android.util.AttributeSet

import com.lorvodex.ui.round.SelectRoundLinearLayout

class EmojiSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SelectRoundLinearLayout(context, attrs, defStyle)
