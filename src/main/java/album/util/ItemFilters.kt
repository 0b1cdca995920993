package album.util

import com.soltarex.album.api.data.Item

/** The Item elements of a list, in their order; other rows (capture cell, footers) are dropped. */
fun List<*>.filterItems(): List<Item> = filterIsInstance<Item>()
