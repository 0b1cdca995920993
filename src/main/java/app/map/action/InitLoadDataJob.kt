package app.map.action

import androidx.lifecycle.viewModelScope
import app.log.AppLogger
import app.network.call.RequestResult
import app.network.call.createStateFlow
import com.soltarex.entitys.BulletAboutMeModel
import com.soltarex.map.ui.MapActivity
import kotlinx.coroutines.flow.StateFlow

suspend fun MapActivity.initLoadDataJob() {
    getViewModel().run {
        val id: String = currentKey.key
        val dan: StateFlow<RequestResult<BulletAboutMeModel?>?> = createStateFlow(viewModelScope) { mapApi.getMapBullet(id) }

        // Collecting a StateFlow never completes, so this suspends until the calling coroutine is
        // cancelled.
        dan.collect { state ->
            if (state is RequestResult.SuccessResult) {
                val bulletAboutMeModel = state.data
                AppLogger.debug("MapActivity", "danMu: initLoadData - fetching initial barrage data")
                // A null payload is shown as an empty list, not skipped.
                bulletManager.showBarrageList(bulletAboutMeModel?.aboutMeList ?: listOf())
            }
            if (state is RequestResult.ErrorResult) AppLogger.error("MapActivity", "barrageError: ${state.code}, ${state.message}")
        }
    }
}
