/*
 * Sets up a JSON adapter for the popup frequency. It stores three wire keys and gets only two
 * delegates. One Int delegate covers both integer limits, and an array delegate covers the
 * sub-limit entries.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.AnnounceViewState
import tg.BaseTask
import tg.Moshi
import unnamed.AppHelpers

class Edith2ConfiglistPopupFrequencyJsonAdapter: BaseTask<Edith2ConfiglistPopupFrequency> {
  private var options: AnnounceViewState
  private var nullableIntAdapter: BaseTask<Int?>
  private var nullableArrayOfEdith2ConfiglistSubLimitV4Adapter: BaseTask<Array<Edith2ConfiglistSubLimitV4>?>
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistPopupFrequency>? = null

  public constructor(moshi: Moshi): super() {
    this.options = AnnounceViewState.of("daily_limit", "weekly_limit", "sub_limit")
    // The boxed Integer type keeps null possible, and this delegate is shared by dailyLimit and
    // weeklyLimit.
    this.nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "dailyLimit")
    this.nullableArrayOfEdith2ConfiglistSubLimitV4Adapter =
        moshi.adapter<Array<Edith2ConfiglistSubLimitV4>?>(Array<Edith2ConfiglistSubLimitV4>::class.java,
        emptySet(), "subLimit")
  }

  /**
   * 52 = 21 for the prefix, 30 for the class name and 1 for ")".
   */
  override fun toString(): String = AppHelpers.stringWithCapacity(52,
      "GeneratedJsonAdapter(Edith2ConfiglistPopupFrequency)")}
