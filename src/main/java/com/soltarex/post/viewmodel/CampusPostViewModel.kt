/*
 * Holds the state of a campus post screen: an InfoModel in LiveData that is replaced through
 * updater functions, the chosen category and Poi, and the Component list resolved for a category
 * id. loadComponents and updateInfo assign LiveData.value directly, so they must run on the main
 * thread.
 */
package com.soltarex.post.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.campus.CampusConfigUtils
import app.campus.Component
import com.soltarex.common.config.CategoryModel
import com.soltarex.entitys.Poi
import com.soltarex.entitys.post.InfoModel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.post.recommend.RecommendLocationManager

/**
 * View model for campus post.
 */
class CampusPostViewModel : ViewModel() {
    val infoLiveData: MutableLiveData<InfoModel>
    val infoData: LiveData<InfoModel>
        get() = infoLiveData
    var hasPendingInfo = false

    var category: CategoryModel? = CategoryModel("", 0, "", emptyList())

    val scope = MutableSharedFlow<Any>()

    /** The recommended places near the user (one shared manager, with its cache). */
    private val uiStateFlow: Lazy<RecommendLocationManager> = lazy {
        // Runs once, on the first read of uiState or poiRepository. It reuses the static instance
        // if one is set; otherwise it creates a manager and stores it there, so later view models
        // get the same object.
        RecommendLocationManager.instance ?: RecommendLocationManager().also { RecommendLocationManager.instance = it }
    }

    val uiState: RecommendLocationManager
        get() = this.uiStateFlow.value

    val poiRepository: RecommendLocationManager
        get() = uiState

    var poi: Poi = Poi()

    val componentsLiveData: MutableLiveData<List<Component>> = MutableLiveData<List<Component>>()
    val componentsData: LiveData<List<Component>> = componentsLiveData

    init {
        infoLiveData = MutableLiveData<InfoModel>()
        infoLiveData.value = InfoModel()
    }


    fun loadComponents(categoryId: Int) {
        // The createCategoryById entry is used first; getCategoryById is asked only when that
        // entry or its components list is null.
        val componentKeys: List<String>? =
            CampusConfigUtils.createCategoryById.get(categoryId)?.components
                ?: CampusConfigUtils.getCategoryById(categoryId)?.components
        val list: MutableList<Component> = ArrayList<Component>()
        if (componentKeys != null) {
            for (key in componentKeys) {
                val component = CampusConfigUtils.componentsByKey.get(key)
                // Keys with no entry in componentsByKey are dropped, and the rest keep their key
                // order.
                if (component != null) list.add(component)
            }
        }
        // An unknown id still posts an empty list, which replaces any earlier components.
        componentsLiveData.value = list
    }

    fun updateInfo(updater: (InfoModel) -> InfoModel) {
        // A null value falls back to a new InfoModel. The updater's result is always set, so
        // observers fire even when it returns the same object.
        val current = infoLiveData.value ?: InfoModel()
        infoLiveData.value = updater(current)
    }
}
