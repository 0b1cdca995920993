package app.post

import com.soltarex.entitys.PoiSearchData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Places near the given point for the post entrance: the first page of the campus place search. */
fun PostRepository.fetchRecommendLocation(schoolId: String, campusId: String, longitude: Double, latitude: Double): Flow<PoiSearchData?> = flow {
    emit(requestResponse { postApi.searchPoiLocation(schoolId, campusId, longitude, latitude, "", false, 1, 20) })
}
