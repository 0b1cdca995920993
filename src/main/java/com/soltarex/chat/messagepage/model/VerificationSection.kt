/*
 * Gson-mapped verification section carrying only the add_btn flag, default false.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

data class VerificationSection(
    @SerializedName("add_btn")
    var addBtn: Boolean = false,
)
