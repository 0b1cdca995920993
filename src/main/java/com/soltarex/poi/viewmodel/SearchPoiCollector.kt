/*
 * Turns each emitted POI search result into the view model's list and selection state. Null data
 * clears both. Otherwise it resets the selection flags and, when the keyword is empty and the map
 * was not dragged, keeps the prior selection last in the list and marks it selected. Failing that,
 * the first item is marked selected.
 */
package com.soltarex.poi.viewmodel

import com.soltarex.entitys.PoiSearchData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SearchPoiCollector(
    private val scope: CoroutineScope,
    private val model: PoiSearchViewModel,
    private val keyword: String,
    private val dragged: Boolean
) : FlowCollector<PoiSearchData?> {
    override suspend fun emit(value: PoiSearchData?) {
        val poiData = value?.pois
        if (value == null || poiData == null) {
            model.poiList.value = emptyList()
            model.selectionState.value = PoiSearchViewModel.SelectedPoi(null, false)
        } else {
            val isSearch = keyword.length > 0
            poiData.forEach { poi ->
                poi.isSelected = false
            }
            var pois = poiData
            // Drops the held selection so it is not duplicated when it is appended again below.
            pois = model.selectedPoi?.let { selected ->
                pois.filter { poi -> poi.id != selected.id }
            } ?: pois
            if (dragged) {
                // A drag discards the previous selection, so the first result becomes selected
                // instead.
                model.selectedPoi = null
                model.selectedId = null
            }
            var handled = false
            model.selectedPoi?.apply {
                ///1.不是搜搜没拖拽
                if (!isSearch && !dragged) {
                    pois = pois + this
                }
            }
            if (!isSearch && !dragged) {
                model.selectedId?.apply {
                    pois.find {
                        it.id == this
                    }?.also {
                        it.isSelected = true
                        // Example: ids [a,b,c] with selectedId a become [b,c,a].
                        if (pois.last().id != it.id) {
                            pois = pois.filter { e ->
                                e.id != it.id
                            } + it
                        }
                        handled = true
                    }
                }
            }
            if (!handled) {
                pois.firstOrNull()?.apply {
                    isSelected = true
                }
            }
            model.poiList.value = pois
            (pois.firstOrNull { e -> e.isSelected } ?: pois.firstOrNull()).also {
                model.selectionState.value = PoiSearchViewModel.SelectedPoi(it, false)
            }
        }
        // Runs on both branches, so loading also ends for empty results.
        model.loading.value = false
    }
}
