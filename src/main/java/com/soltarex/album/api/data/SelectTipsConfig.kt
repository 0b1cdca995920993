package com.soltarex.album.api.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The picker's guide tip: its text (a part wrapped in `<red>...</>` shows in red) and whether it
 * hides by itself.
 */
@Parcelize
data class SelectTipsConfig(val tipsText: String = "", val isAutoHide: Boolean = true) : Parcelable
