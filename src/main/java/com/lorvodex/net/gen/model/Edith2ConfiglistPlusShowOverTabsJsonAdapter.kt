/*
 * Sets up a JSON adapter for a tab entry. It keeps three wire keys and a single String delegate.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.AnnounceViewState
import tg.BaseTask
import tg.Moshi
import unnamed.AppHelpers

class Edith2ConfiglistPlusShowOverTabsJsonAdapter: BaseTask<Edith2ConfiglistPlusShowOverTabs> {
  private var options: AnnounceViewState
  private var nullableStringAdapter: BaseTask<String?>
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistPlusShowOverTabs>? = null

  public constructor(moshi: Moshi): super() {
    this.options = AnnounceViewState.of("link", "title", "sub_title")
    // All three properties are String?, so this one delegate covers link, title and sub_title. The
    // name passed is only that of the first.
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "link")
  }

  override fun toString(): String = AppHelpers.stringWithCapacity(54,
      "GeneratedJsonAdapter(Edith2ConfiglistPlusShowOverTabs)")}
