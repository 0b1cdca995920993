/*
 * Sets up a JSON adapter for the plus-button tab config. The constructor stores the two wire key
 * names in property order. It then gets an array delegate for the tab entries and a String
 * delegate for the button type from the given moshi.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.AnnounceViewState
import tg.BaseTask
import tg.Moshi
import unnamed.AppHelpers

class Edith2ConfiglistPlusBtnShowTabConfigJsonAdapter:
    BaseTask<Edith2ConfiglistPlusBtnShowTabConfig> {
  private var options: AnnounceViewState
  private var nullableArrayOfEdith2ConfiglistPlusShowOverTabsAdapter:
      BaseTask<Array<Edith2ConfiglistPlusShowOverTabs>?>
  private var nullableStringAdapter: BaseTask<String?>
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistPlusBtnShowTabConfig>? = null

  public constructor(moshi: Moshi): super() {
    // The snake_case key at each position maps to the camelCase property at the same position.
    this.options = AnnounceViewState.of("plus_show_over_tabs", "album_top_right_btn_type")
    this.nullableArrayOfEdith2ConfiglistPlusShowOverTabsAdapter =
        moshi.adapter<Array<Edith2ConfiglistPlusShowOverTabs>?>(Array<Edith2ConfiglistPlusShowOverTabs>::class.java,
        emptySet(), "plusShowOverTabs")
    // A null result stays allowed here, because the property's type is String? with a null
    // default.
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "albumTopRightBtnType")
  }

  /**
   * 58 = 21 for the prefix and "(", 36 for the class name and 1 for ")".
   */
  override fun toString(): String = AppHelpers.stringWithCapacity(58,
      "GeneratedJsonAdapter(Edith2ConfiglistPlusBtnShowTabConfig)")}
