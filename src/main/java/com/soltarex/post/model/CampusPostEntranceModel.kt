/*
 * Base type for entrance list items, each reporting its kind through getItemType.
 */
package com.soltarex.post.model

import androidx.annotation.Keep

@Keep
abstract class CampusPostEntranceModel {
    companion object {
        const val TYPE_MAIN = 1
        const val TYPE_OTHER = 2
    }

    abstract fun getItemType(): Int
}
