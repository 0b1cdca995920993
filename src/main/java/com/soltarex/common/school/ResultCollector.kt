/*
 * Turns each emitted ResultState into callbacks for one school lookup: Loading calls onLoading,
 * Success stores a non-null SchoolModel in the view model's schoolCache under schoolId and then
 * passes it, null included, to onResult, and Error forwards code and message to onError.
 */
package com.soltarex.common.school

import ca.ResultState
import com.soltarex.entitys.SchoolModel
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector<T>(
    private val onLoading: (() -> Unit)?,
    private val onResult: ((SchoolModel?) -> Unit)?,
    private val viewModel: SchoolInfoViewModel,
    private val schoolId: String,
    private val onError: ((code: Int, message: String) -> Unit)?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if the flow emits anything that is not a
        // ResultState.
        val state = value as ResultState<*>
        if (state is ResultState.Loading) {
            onLoading?.invoke()
        }
        if (state is ResultState.Success<*>) {
            val sub = state.data as SchoolModel?
            if (sub != null) {
                viewModel.schoolCache[schoolId] = sub
            }
            onResult?.invoke(sub)
        }
        if (state is ResultState.Error) {
            onError?.invoke(state.code, state.message)
        }
    }
}
