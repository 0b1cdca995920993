/*
 * Extends BaseTask for the moment post body, with only options and a string helper; it has no
 * constructor reference field.
 */
package com.lorvodex.net.gen.model

import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class Edith2ApiMediaV1MediaAiMomentPostRequestBodyJsonAdapter(moshi: MoshiFactory) :
    BaseTask<Edith2ApiMediaV1MediaAiMomentPostRequestBody>() {
  private lateinit var options: AnnounceViewState
  private lateinit var stringAdapter: BaseTask<String>

  /**
   * 66 is 22 wrapper characters plus 44 for the class name, the exact label length.
   */
  override fun toString(): String =
      buildString(66) { append("GeneratedJsonAdapter(Edith2ApiMediaV1MediaAiMomentPostRequestBody)") }
}
