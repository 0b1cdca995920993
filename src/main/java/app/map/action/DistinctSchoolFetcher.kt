package app.map.action

import com.soltarex.map.ui.MapViewModel

/**
 * Arguments are forwarded to mapApi unchanged and in the same order.
 */
suspend fun MapViewModel.distinctSchoolFetcher(pageSize: Int, pageSize2: Double, pageSize3: Double) =
    mapApi.getSchoolQueryDistinct(pageSize, pageSize2, pageSize3)
