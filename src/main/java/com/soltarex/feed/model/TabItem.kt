/*
 * Holds a tab's category list and its selected category id, which defaults to 1.
 */
package com.soltarex.feed.model

data class TabItem(
    val categories: List<Category> = arrayListOf(),
    val selectedCategoryId: Int = 1
)
