package app.map.action

import androidx.lifecycle.viewModelScope
import app.log.AppLogger
import app.network.call.Result2
import app.network.call.createStateFlow
import com.soltarex.entitys.BulletAboutMeModel
import com.soltarex.map.ui.MapActivity
import kotlinx.coroutines.flow.StateFlow

suspend fun MapActivity.initLoadDataJob() {
    getViewModel().run {
        val id: String = currentKey.key
        val dan: StateFlow<Result2<BulletAboutMeModel?>?> = createStateFlow(viewModelScope) { mapApi.getMapBullet(id) }

        // Collecting a StateFlow never completes, so this suspends until the calling coroutine is
        // cancelled.
        dan.collect { state ->
            if (state is Result2.SuccessResult) {
                val bulletAboutMeModel = state.data
                AppLogger.debug("MapActivity", "danMu: initLoadData - fetching initial barrage data")
                // A null payload is shown as an empty list, not skipped.
                bulletManager.showBarrageList(bulletAboutMeModel?.aboutMeList ?: listOf())
            }
            if (state is Result2.ErrorResult) AppLogger.error("MapActivity", "barrageError: ${state.code}, ${state.message}")
        }
    }
}
