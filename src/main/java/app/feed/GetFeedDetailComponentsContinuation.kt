package app.feed

import app.campus.CampusConfigUtils
import app.campus.Component
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getFeedDetailComponents(): Flow<List<Component>> = flow {
        // Always emits exactly one list. Any exception yields an empty list instead of failing the
        // flow.
        try {
            // Falls back to an empty list when no campus config is loaded
            val items = CampusConfigUtils.campusConfig?.componentList ?: emptyList<Component>()
            emit(items)
        } catch (e: Exception) {
            emit(emptyList())
            e.printStackTrace()
        }
    }
