package app.map.action

import com.soltarex.map.ui.MapViewModel

/**
 * Both arguments are forwarded unchanged to mapApi.
 */
suspend fun MapViewModel.petConfigFetcher(sceneType: String, model: String) =
    mapApi.getPetConfig(sceneType, model)
