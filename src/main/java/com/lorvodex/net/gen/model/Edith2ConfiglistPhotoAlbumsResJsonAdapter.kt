/*
 * Sets up a JSON adapter for the photo-albums page. The constructor stores the four wire key names
 * and gets one delegate adapter from the given moshi for each distinct property type. The two
 * BigDecimal properties share one delegate.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal

import tg.AnnounceViewState
import tg.BaseTask
import tg.Moshi
import unnamed.AppHelpers

class Edith2ConfiglistPhotoAlbumsResJsonAdapter: BaseTask<Edith2ConfiglistPhotoAlbumsRes> {
  /**
   * Wire key names are listed in property order, so index 3, "_version" with its leading
   * underscore, lines up with version.
   */
  private var options: AnnounceViewState
  private var nullableBooleanAdapter: BaseTask<Boolean?>
  private var nullableArrayOfEdith2ConfiglistPhotoAlbumsAdapter:
      BaseTask<Array<Edith2ConfiglistPhotoAlbums>?>
  private var nullableBigDecimalAdapter: BaseTask<BigDecimal?>
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistPhotoAlbumsRes>? = null

  public constructor(moshi: Moshi): super() {
    this.options = AnnounceViewState.of("has_next", "photo_albums", "category_id", "_version")
    this.nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "hasNext")
    this.nullableArrayOfEdith2ConfiglistPhotoAlbumsAdapter =
        moshi.adapter<Array<Edith2ConfiglistPhotoAlbums>?>(Array<Edith2ConfiglistPhotoAlbums>::class.java,
        emptySet(), "photoAlbums")
    // This one adapter serves both categoryId and version; the name passed is only that of the
    // first.
    this.nullableBigDecimalAdapter = moshi.adapter<BigDecimal?>(BigDecimal::class.java,
        emptySet(), "categoryId")
  }

  /**
   * 52 is the exact length of the text: 21 for "GeneratedJsonAdapter(", 30 for the class name and
   * 1 for ")".
   */
  override fun toString(): String = AppHelpers.stringWithCapacity(52,
      "GeneratedJsonAdapter(Edith2ConfiglistPhotoAlbumsRes)")}
