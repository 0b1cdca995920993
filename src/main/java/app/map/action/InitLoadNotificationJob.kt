package app.map.action

import androidx.lifecycle.viewModelScope
import app.mapdata.NoticeCountModel
import app.network.call.RequestResult
import app.network.call.createStateFlow
import com.soltarex.map.ui.MapActivity
import kotlinx.coroutines.flow.StateFlow

suspend fun MapActivity.initLoadNotificationJob() {
    getViewModel().run {
        val value = 2
        val error: StateFlow<RequestResult<NoticeCountModel?>?> = createStateFlow(viewModelScope) { mapApi.getFeedNotification(value) }

        // Never returns normally: StateFlow collection runs until the caller's coroutine is
        // cancelled.
        error.collect { state ->
            if (state is RequestResult.SuccessResult) state.data?.run { updateBottomContent(this) }
            if (state is RequestResult.ErrorResult) android.util.Log.e("MapActivity", "获取通知失败: ${state.code}, ${state.message}")
        }
    }
}
