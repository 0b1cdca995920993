/*
 * Sets up a JSON adapter for the video-template page. It stores two wire keys and gets a boxed
 * Boolean delegate and an array delegate from moshi. The array's elements use the same
 * Edith2ConfiglistPhotoAlbums type as the photo-albums page.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.AnnounceViewState
import tg.BaseTask
import tg.Moshi
import unnamed.AppHelpers

class Edith2ConfiglistRecommendHomePageVideoTemplateResJsonAdapter:
    BaseTask<Edith2ConfiglistRecommendHomePageVideoTemplateRes> {
  private var options: AnnounceViewState
  private var nullableBooleanAdapter: BaseTask<Boolean?>
  private var nullableArrayOfEdith2ConfiglistPhotoAlbumsAdapter:
      BaseTask<Array<Edith2ConfiglistPhotoAlbums>?>
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistRecommendHomePageVideoTemplateRes>? =
      null

  public constructor(moshi: Moshi): super() {
    // "video_templates" lines up by position with videoTemplates, so the array keeps a different
    // wire key from "photo_albums" while sharing its element type.
    this.options = AnnounceViewState.of("has_next", "video_templates")
    this.nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "hasNext")
    // The element type is the photo-album model, not a separate template type.
    this.nullableArrayOfEdith2ConfiglistPhotoAlbumsAdapter =
        moshi.adapter<Array<Edith2ConfiglistPhotoAlbums>?>(Array<Edith2ConfiglistPhotoAlbums>::class.java,
        emptySet(), "videoTemplates")
  }

  /**
   * 71 = 21 for the prefix, 49 for the class name and 1 for ")".
   */
  override fun toString(): String = AppHelpers.stringWithCapacity(71,
      "GeneratedJsonAdapter(Edith2ConfiglistRecommendHomePageVideoTemplateRes)")}
