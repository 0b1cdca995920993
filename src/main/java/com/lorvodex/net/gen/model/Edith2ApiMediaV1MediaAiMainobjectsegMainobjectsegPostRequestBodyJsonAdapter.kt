/*
 * Extends BaseTask for the main-object-segmentation post body. It holds a helper for the nullable
 * requests object and a volatile constructor reference; toString returns a fixed label.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBodyJsonAdapter(moshi: MoshiFactory) :
    BaseTask<Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsAdapter:
      BaseTask<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests?>
  @Volatile
  private var constructorRef:
      Constructor<Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody>? = null

  /**
   * Capacity 86 is 22 wrapper characters plus 64 for the long class name, so the builder never
   * resizes.
   */
  override fun toString(): String =
      buildString(86) { append("GeneratedJsonAdapter(Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody)") }
}
