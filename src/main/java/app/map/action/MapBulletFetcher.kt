package app.map.action

import com.soltarex.map.ui.MapViewModel

/**
 * The barrages ("mentions me" bullets) of the school; the key is the school id.
 */
suspend fun MapViewModel.mapBulletFetcher(key: String) =
    mapApi.getMapBullet(key)
