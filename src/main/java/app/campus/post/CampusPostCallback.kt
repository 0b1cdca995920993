/*
 * Routes one result value to the post screen, choosing the action from the type fixed at
 * construction. Type 0 treats the value as a list of place search results and shows it. Any other
 * type treats it as a people count.
 */
package app.campus.post

import com.soltarex.entitys.PoiSearchResult
import com.soltarex.entitys.post.InfoModel
import com.soltarex.post.activity.CampusPostActivity

class CampusPostCallback(
    private val activity: CampusPostActivity,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val poiList = p1 as List<PoiSearchResult>
                activity.showPoiList(poiList)
            }
            else -> {
                val count = p1 as Int
                val infoLiveData = activity.viewModel.infoLiveData
                // When the LiveData holds no value yet, a default InfoModel is copied, so only
                // peopleNumber carries the chosen count.
                val currentInfo = infoLiveData.value ?: InfoModel()
                infoLiveData.value = currentInfo.copy(peopleNumber = count)
            }
        }
    }
}
