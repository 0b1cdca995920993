/*
 * Holds one nullable array of ApiSnsV1MediaTemplatePublishReasonDemos items, with no default.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV1MediaTemplatePublishReasonPostRequestBody(
    val demos: Array<ApiSnsV1MediaTemplatePublishReasonDemos>?,
)
