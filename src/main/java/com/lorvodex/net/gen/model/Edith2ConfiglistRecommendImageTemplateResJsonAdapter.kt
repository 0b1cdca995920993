/*
 * Sets up a JSON adapter for the image-template list. It has a single wire key and a single array
 * delegate, both set in the constructor before any other use.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.AnnounceViewState
import tg.BaseTask
import tg.Moshi
import unnamed.AppHelpers

class Edith2ConfiglistRecommendImageTemplateResJsonAdapter:
    BaseTask<Edith2ConfiglistRecommendImageTemplateRes> {
  private var options: AnnounceViewState
  private var nullableArrayOfEdith2ImageTemplateInfoAdapter:
      BaseTask<Array<Edith2ImageTemplateInfo>?>
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistRecommendImageTemplateRes>? = null

  public constructor(moshi: Moshi): super() {
    // One key maps by position to the only property, imageTemplateItems.
    this.options = AnnounceViewState.of("image_template_items")
    this.nullableArrayOfEdith2ImageTemplateInfoAdapter =
        moshi.adapter<Array<Edith2ImageTemplateInfo>?>(Array<Edith2ImageTemplateInfo>::class.java,
        emptySet(), "imageTemplateItems")
  }

  /**
   * 63 = 21 for the prefix, 41 for the class name and 1 for ")".
   */
  override fun toString(): String = AppHelpers.stringWithCapacity(63,
      "GeneratedJsonAdapter(Edith2ConfiglistRecommendImageTemplateRes)")}
