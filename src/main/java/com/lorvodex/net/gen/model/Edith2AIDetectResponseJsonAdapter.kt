/*
 * Extends BaseTask for the detect response. It holds a string-array helper and a volatile
 * constructor reference; only toString is implemented.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class Edith2AIDetectResponseJsonAdapter(moshi: MoshiFactory) : BaseTask<Edith2AIDetectResponse>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableArrayOfStringAdapter: BaseTask<Array<String>?>
  @Volatile
  private var constructorRef: Constructor<Edith2AIDetectResponse>? = null

  /**
   * 44 is 22 wrapper characters plus 22 for the class name, the exact label length.
   */
  override fun toString(): String =
      buildString(44) { append("GeneratedJsonAdapter(Edith2AIDetectResponse)") }
}
