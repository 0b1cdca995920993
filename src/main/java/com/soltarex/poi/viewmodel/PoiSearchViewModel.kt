/*
 * Holds the state of a POI search screen. School and campus ids are read from the signed-in user's
 * account when the model is built. Searches run through `SearchPoiLocationFlow` on
 * `viewModelScope`. Results, the loading flag, error text and the selection are published through
 * LiveData. A search sets loading to true; then either the collector publishes results and clears
 * it, or the catch block records an error and clears it.
 */
package com.soltarex.poi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.account.AccountUtils

import com.soltarex.entitys.PoiSearchData
import com.soltarex.entitys.PoiSearchResult
import com.lorvodex.redmap.basemap.model.XYLatLng

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import poi.PoiSearchRepository
import poi.SearchPoiLocationFlow

class PoiSearchViewModel : ViewModel() {
    private val repository = PoiSearchRepository()

    /** The search center the screen sets (CampusPoiSearchActivity). */
    val location = MutableLiveData<XYLatLng>()
    private val _pois = MutableLiveData<List<PoiSearchResult>>()
    val pois: LiveData<List<PoiSearchResult>> get() = _pois
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage
    private val _selectedPoi = MutableLiveData<SearchState>()
    val selectedPoi: LiveData<SearchState> get() = _selectedPoi
    private val _searchKeyword = MutableLiveData<String>()
    /** The height the search panel's keyboard listener reports (PoiProgressListener). */
    @JvmField
    val pageNo = MutableLiveData(0)

    /** The names the screen and its callbacks use for the results and the selection. */
    val poiResults: MutableLiveData<List<PoiSearchResult>> get() = _pois
    /**
     * `selectionState` wraps the same data as `selectedPoi` and `selection`, but is exposed as
     * mutable so outside code can write it.
     */
    val selectionState: MutableLiveData<SearchState> get() = _selectedPoi
    val selection: LiveData<SearchState> get() = _selectedPoi

    /**
     * These stay empty unless `init` finds a location in the user info, and are sent as they are.
     */
    var schoolId: String = ""
    var campusId: String = ""


    /**
     * Every `SearchState` built in this class passes `autoSelect` as false.
     */
    class SearchState(
        val selectedPoi: PoiSearchResult? = null,
        val autoSelect: Boolean = true
    )
    init {
        schoolId = ""
        campusId = ""
        _isLoading.value = false
        _pois.value = emptyList()
        _selectedPoi.value = SearchState(null, false)
        _searchKeyword.value = ""

        /**
         * If the user, its info or its `locationInfo` is null, both ids stay empty.
         */
        val user = AccountUtils.getUserInfo()
        user?.let {
            it.info?.locationInfo?.let {
                schoolId = it.schoolId
                campusId = it.campusId
            }
        }
    }
    /**
     * The `location` parameter shadows the `location` LiveData field inside this method.
     */
    fun searchPoi(keyword: String,
                  isDragged: Boolean,
                  location: XYLatLng?) {

        _searchKeyword.value = keyword
        _isLoading.value = true

        viewModelScope.launch {

            // A null location sends 0.0 for both coordinates.
            val lon =
                if (location !== null) location!!.longitude
                else 0.0
            val lat =
                if (location !== null) location!!.latitude
                else 0.0


            // The try covers collection too, so an exception thrown in the collector also ends in
            // the catch.
            try {
                SearchPoiLocationFlow(repository,
                                      schoolId,
                                        campusId,
                                        lon,
                                        lat,
                                        keyword,
                                    isDragged,
                                    1).search()
                    .collect(PoiSearchCollector(this, this@PoiSearchViewModel))
            } catch (e: Exception) {
                // When the exception has no message, the fixed fallback text is stored instead.
                _errorMessage.value = e.message ?: "搜索失败"
                _isLoading.value = false
            }
        }
    }

    /**
     * `viewModelScope` runs on the main dispatcher, so `emit` can set LiveData values directly.
     */
    class PoiSearchCollector(
        private val scope: CoroutineScope,
        private val model: PoiSearchViewModel
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A value of any other type throws here, and `searchPoi`'s catch turns that into an
            // error message.
            val data = value as PoiSearchData?
            val pois = data?.pois
            if (pois != null) {
                val firstPoi = pois.firstOrNull()
                // The first item is flagged before publishing, so with three results the adapter
                // checks row one and the selection holds that same item.
                firstPoi?.isSelected = true
                model._pois.value = pois
                // 同步更新选中状态
                model._selectedPoi.value = SearchState(pois.firstOrNull(), false)
            } else {
                // A null payload or a null list publishes an empty list and no selection.
                model._pois.value = emptyList()
                model._selectedPoi.value = SearchState(null, false)
            }
            // Loading is cleared after every emission.
            model._isLoading.value = false
        }
    }
}
