/*
 * Sets up conversion of a request entry with four JSON names and four field adapters. All of them
 * are created once, when this adapter is built from moshi. The nested media, medias and feature
 * values each resolve through the adapter moshi returns for their own class. A change to those
 * classes therefore takes effect here through moshi.adapter.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.Moshi

class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequestsJsonAdapter(moshi: Moshi) :
    BaseTask<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>() {
    /**
     * Order matches the constructor parameters id, media, medias and feature, so the indexes run
     * from 0 to 3.
     */
    private val options: AnnounceViewState =
        AnnounceViewState.of("id", "media", "medias", "feature")

    private val stringAdapter: BaseTask<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Passes the mainobjectseg media class, so the single media field is handled by that class's
     * adapter.
     */
    private val nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMediaAdapter:
        BaseTask<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia?> =
        moshi.adapter(
            ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia::class.java,
            emptySet(),
            "media",
        )

    /**
     * Asks for an array of the photo3d medias type, not the mainobjectseg media type used for the
     * media field.
     */
    private val nullableArrayOfApiSnsV1MediaAiPhoto3dRequestsMediasAdapter:
        BaseTask<Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>?> =
        moshi.adapter(
            Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>::class.java,
            emptySet(),
            "medias",
        )

    /**
     * The feature type is also the photo3d feature class, the same type the passerseg entry uses.
     */
    private val nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter:
        BaseTask<ApiSnsV1MediaAiPhoto3dRequestsFeature?> =
        moshi.adapter(
            ApiSnsV1MediaAiPhoto3dRequestsFeature::class.java,
            emptySet(),
            "feature",
        )

    @Volatile
    private var constructorRef:
        Constructor<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>? =
        null

    override fun toString(): String =
        "GeneratedJsonAdapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests)"
}
