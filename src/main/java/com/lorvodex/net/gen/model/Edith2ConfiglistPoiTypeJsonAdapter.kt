/*
 * Sets up a JSON adapter for the POI type pair. The constructor stores the keys "type" and "name"
 * and gets an Int delegate and a String delegate from moshi.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.AnnounceViewState
import tg.BaseTask
import tg.Moshi
import unnamed.AppHelpers

class Edith2ConfiglistPoiTypeJsonAdapter: BaseTask<Edith2ConfiglistPoiType> {
  private var options: AnnounceViewState
  private var nullableIntAdapter: BaseTask<Int?>
  private var nullableStringAdapter: BaseTask<String?>
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistPoiType>? = null

  public constructor(moshi: Moshi): super() {
    this.options = AnnounceViewState.of("type", "name")
    // javaObjectType asks for java.lang.Integer rather than primitive int, so a missing or null
    // value can be held as null.
    this.nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "type")
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "name")
  }

  /**
   * 45 = 21 for the prefix, 23 for the class name and 1 for ")".
   */
  override fun toString(): String = AppHelpers.stringWithCapacity(45,
      "GeneratedJsonAdapter(Edith2ConfiglistPoiType)")}
