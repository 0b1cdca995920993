/*
 * Holds one nullable array of ApiSnsV1LocationGpsGpsList items, with no default.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV1LocationGpsPostRequestBody(
    val gpsList: Array<ApiSnsV1LocationGpsGpsList>?,
)
