/*
 * Turns one request's RequestResult states into the caller's callbacks, and on success stores the
 * school in the view model's cache under schoolId.
 */
package com.soltarex.common.school

import com.soltarex.entitys.SchoolModel
import kotlinx.coroutines.flow.FlowCollector
import app.network.call.RequestResult

class SchoolInfoResultCollector(
	private val onLoading: (() -> Unit)?,
	private val onSuccess: ((SchoolModel?) -> Unit)?,
	private val viewModel: SchoolInfoViewModel,  // 通过传入的ViewModel来访问缓存
	private val schoolId: String,
	private val onError: ((code: Int, message: String) -> Unit)?,
) : FlowCollector<RequestResult<*>>{
	override suspend fun emit(value: RequestResult<*>) {
		// 处理 Loading 状态
		if (value is RequestResult.LoadingResult) {
			onLoading?.invoke()
		}
		// 处理 Success 状态，更新缓存并返回学校信息
		if (value is RequestResult.SuccessResult<*>) {
			// The data must be a SchoolModel or null; a null result still reaches onSuccess but is
			// not cached, so the next query fetches again.
			val schoolInfo = value.data as SchoolModel?
			schoolInfo?.let {
				viewModel.schoolCache[schoolId] = it  // 存入缓存
			}
			onSuccess?.invoke(schoolInfo)
		}
		// 处理 Error 状态
		if (value is RequestResult.ErrorResult) {
			onError?.invoke(value.code,value.message)
		}
	}
}
