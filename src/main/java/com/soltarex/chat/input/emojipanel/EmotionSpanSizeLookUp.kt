/*
 * Sizes cells over two lists read as one sequence, mainList then extraList. String items take
 * seven spans and everything else takes one.
 */
package com.soltarex.chat.input.emojipanel

import androidx.recyclerview.widget.GridLayoutManager

class EmotionSpanSizeLookUp(mainList: ArrayList<Any>, extraList: ArrayList<Any>) : GridLayoutManager.SpanSizeLookup() {

    var mainList: List<Any> = mainList
    var extraList: List<Any> = extraList

    private val wideSpanCount: Int = 7
    private val normalSpanCount: Int = 1

    /**
     * Positions at or past mainList.size index into extraList after subtracting that size, so with
     * 10 main items position 12 reads extraList[2].
     */
    private fun getItem(position: Int) = when {
        position < mainList.size -> mainList[position]
        else -> extraList[position - mainList.size]
    }

    override fun getSpanSize(position: Int): Int {
        return when (getItem(position)) {
            is String -> wideSpanCount
            else -> normalSpanCount
        }
    }
}
