/*
 * An error holding a response's code and msg, thrown by BaseRepository.requestResponse when
 * success is false.
 */
package com.soltarex.api_network

data class ApiException(val code: Int, override val message: String) : Exception(message)
