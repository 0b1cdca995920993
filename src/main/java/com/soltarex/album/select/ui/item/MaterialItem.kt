/*
 * Item whose type key material picks its view holder factory in the adapter.
 */
package com.soltarex.album.select.ui.item

import album.ui.TypedItem
import com.soltarex.album.api.data.Item

class MaterialItem : Item(), TypedItem {

    override fun getType(): String = "material"
}
