/*
 * Runs a suspend call and unwraps its BaseResponse: a null response gives null, failure throws
 * ApiException, and success returns data.
 */
package com.soltarex.api_network

open class BaseRepository {
    /**
     * data may be null even on success, so a null result can't tell an empty success from a
     * missing response.
     */
    suspend fun <T> requestResponse(services: suspend () -> BaseResponse<T>?): T? {
        val response = services.invoke() ?: return null
        if (!response.success) {
            throw ApiException(response.code, response.msg)
        } else {
            return response.data
        }
    }
}
