/*
 * Item whose type key capture picks its view holder factory in the adapter.
 */
package com.soltarex.album.select.ui.item

import album.ui.TypedItem
import com.soltarex.album.api.data.Item

class CaptureItem : Item(), TypedItem {
    override fun getType(): String = "capture"
}
