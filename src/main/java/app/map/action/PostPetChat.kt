package app.map.action

import com.soltarex.map.ui.MapViewModel
import kotlin.coroutines.Continuation

/**
 * The pet's chat request that MapSocialEventHandler starts through StateFlowFactory: [key] is the
 * pet's user id and [value] the bubble's text.
 */
class PostPetChat(
    private val viewModel: MapViewModel,
    private val key: String,
    private val value: String,
    completion: Continuation<*>?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.mapApi.postPetChat(key, value)
}
