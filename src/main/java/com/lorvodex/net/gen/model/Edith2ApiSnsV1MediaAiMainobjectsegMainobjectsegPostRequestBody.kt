/*
 * Holds an optional requests object that defaults to null when it is left out.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody(
    val requests: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests? = null,
)
