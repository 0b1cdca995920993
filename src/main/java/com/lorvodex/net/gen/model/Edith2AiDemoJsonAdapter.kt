/*
 * Extends BaseTask for the demo model. It keeps helpers for nullable ints, strings and the
 * cover-image array, plus a volatile constructor reference; only toString has a body.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class Edith2AiDemoJsonAdapter(moshi: MoshiFactory) : BaseTask<Edith2AiDemo>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableIntAdapter: BaseTask<Int?>
  private lateinit var nullableStringAdapter: BaseTask<String?>
  private lateinit var nullableArrayOfEdith2ImageUrlInfoAdapter: BaseTask<Array<Edith2ImageUrlInfo>?>
  @Volatile
  private var constructorRef: Constructor<Edith2AiDemo>? = null

  /**
   * Capacity 34 is 22 wrapper characters plus 12 for the class name, which is exactly enough.
   */
  override fun toString(): String =
      buildString(34) { append("GeneratedJsonAdapter(Edith2AiDemo)") }
}
