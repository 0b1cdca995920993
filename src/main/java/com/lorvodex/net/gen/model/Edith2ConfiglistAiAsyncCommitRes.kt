/*
 * Carries a single nullable asynchronous request id string, which is null when absent.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistAiAsyncCommitRes(
    val asyncRequestId: String? = null,
)
