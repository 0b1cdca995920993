/*
 * Fetches school data through the "common" Retrofit client and reports each request's states
 * through callbacks. querySchoolInfo checks schoolCache first, then wraps the request in
 * createStateFlow and feeds its states to a SchoolInfoResultCollector, which fills the cache.
 * loadSchoolInfo does the same for the recommendation feed, without caching. Both suspend until a
 * success or an error arrives.
 */
package com.soltarex.common.school

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarex.entitys.RecommendSchoolListModel
import com.soltarex.entitys.SchoolModel
import app.network.call.RequestResult
import app.network.call.StateFlowFactory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import retrofit2.RetrofitHolder

class SchoolInfoViewModel : ViewModel() {
	// 使用缓存来存储已经获取的学校信息
	val schoolCache: MutableMap<String, SchoolModel> = mutableMapOf()

	// 服务实例
	private val schoolInfoService = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(SchoolInfo::class.java)

	suspend fun loadSchoolInfo(
		schoolId: String,
		onLoading: (() -> Unit)?,
		onSuccess: ((RecommendSchoolListModel?) -> Unit)?,
		onError: ((code: Int, message: String) -> Unit)?
	) {
		createStateFlow {
			schoolInfoService.getRecommendSchoolInfo(schoolId)
		}.onEach { value ->
			if (value is RequestResult.LoadingResult) {
				onLoading?.invoke()
			}
			if (value is RequestResult.SuccessResult<*>) {
				onSuccess?.invoke(value.data as RecommendSchoolListModel?)
			}
			if (value is RequestResult.ErrorResult) {
				onError?.invoke(value.code, value.message)
			}
		}.first { it is RequestResult.SuccessResult<*> || it is RequestResult.ErrorResult }
	}

	suspend fun querySchoolInfo(
		schoolId: String,
		onLoading: (() -> Unit)? = null,
		onSuccess: ((SchoolModel?) -> Unit)? = null,
		onError: ((code: Int, message: String) -> Unit)? = null
	) {
		// A cache hit answers at once, with no onLoading call and no request.
		if (schoolCache.containsKey(schoolId)) {
			onSuccess?.invoke(schoolCache[schoolId])
			return
		}

		val stateFlow = createStateFlow {
			schoolInfoService.querySchoolInfo(schoolId)
		}

		val collector = SchoolInfoResultCollector(
			onLoading = onLoading,
			onSuccess = onSuccess,
			viewModel = this,
			schoolId = schoolId,
			onError = onError
		)
		stateFlow.onEach { collector.emit(it) }
			.first { it is RequestResult.SuccessResult<*> || it is RequestResult.ErrorResult }
	}

	/** The request's states (loading, then its result or error), run in the view model's scope. */
	@Suppress("UNCHECKED_CAST")
	private fun createStateFlow(fetchBlock: suspend () -> Any?): StateFlow<RequestResult<*>> =
		StateFlowFactory.launchRequest(viewModelScope, fetchBlock as Function1<*, *>) as StateFlow<RequestResult<*>>
}
