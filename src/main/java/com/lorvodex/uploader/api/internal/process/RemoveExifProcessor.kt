/*
 * Strips privacy-related EXIF metadata from a local image file in place before upload, but only
 * for business and type pairs listed in a remote config entry. proceedInner is the entry point: it
 * checks the config, opens an ExifInterface on the file path and runs the removal helpers. Each
 * helper clears the tags it finds and reports whether any were present. The results are ORed
 * together, so the file is rewritten only when at least one tag was cleared. Time tags, several
 * device tags and the config-driven tag list are removed only when removeExifAppendOpt() returns
 * true.
 */
package com.lorvodex.uploader.api.internal.process

import android.media.ExifInterface
import android.os.Build
import app.upload.SdkHelper
import com.google.gson.reflect.TypeToken
import com.lorvodex.uploader.api.internal.UploaderABConfig
import config3.ConfigHolder

/**
 * Runs as one step of the pre-upload processor chain through proceedInner and holds no state of
 * its own, so every decision comes from ConfigHolder and UploaderABConfig at call time.
 */
internal class RemoveExifProcessor : LogUploaderProcessor() {


  /**
   * Clears every GPS tag in the fixed list below that currently has a value, and returns true if
   * at least one did. For example, a photo with only latitude, longitude and their two refs set
   * gets four setAttribute calls and returns true. Tags change only in the ExifInterface object;
   * nothing reaches the file until the caller runs saveAttributes.
   */
  private fun removeGPSExifInfo(exifInterface: ExifInterface): Boolean {
    // Stays false when none of the tags are present, which lets the caller skip rewriting an
    // untouched file.
    var contains = false
    // Each tag is read before it is cleared, so the flag reports tags that really existed rather
    // than every attempted write; the same check-then-clear pattern repeats for the rest of the
    // list.
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_VERSION_ID) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_VERSION_ID, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_SATELLITES) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_SATELLITES, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_STATUS) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_STATUS, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_MEASURE_MODE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_MEASURE_MODE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DOP) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DOP, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_SPEED_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_SPEED_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_SPEED) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_SPEED, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_TRACK_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_TRACK_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_TRACK) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_TRACK, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_MAP_DATUM) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_MAP_DATUM, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_BEARING_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_BEARING_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_BEARING) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_BEARING, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DIFFERENTIAL) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DIFFERENTIAL, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, null)
      contains = true
    }
    return contains
  }

  private fun removeTIFFExifInfo(exifInterface: ExifInterface): Boolean {
    var contains = false
    if (exifInterface.getAttribute(ExifInterface.TAG_MAKE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_MAKE, null)
      contains = true
    }
    // With the option off, the model tag stays in the file even though the make tag above is
    // cleared.
    if (UploaderABConfig.removeExifAppendOpt()) {
      if (exifInterface.getAttribute(ExifInterface.TAG_MODEL) != null) {
        exifInterface.setAttribute(ExifInterface.TAG_MODEL, null)
        contains = true
      }
    }

    if (UploaderABConfig.removeExifAppendOpt()) {
      if (exifInterface.getAttribute(ExifInterface.TAG_SOFTWARE) != null) {
        exifInterface.setAttribute(ExifInterface.TAG_SOFTWARE, null)
        contains = true
      }
      if (exifInterface.getAttribute(ExifInterface.TAG_FILE_SOURCE) != null) {
        exifInterface.setAttribute(ExifInterface.TAG_FILE_SOURCE, null)
        contains = true
      }
    }

    if (exifInterface.getAttribute(ExifInterface.TAG_ARTIST) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_ARTIST, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_COPYRIGHT) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_COPYRIGHT, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_MAKER_NOTE) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_MAKER_NOTE, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION, null)
      contains = true
    }
    return contains
  }

  /**
   * Clears the three date-time tags and reports whether any had a value; proceedInner calls it
   * only behind the removeExifAppendOpt() gate.
   */
  private fun removeTimeInfoExif(exifInterface: ExifInterface): Boolean {
    var contains = false
    if (exifInterface.getAttribute(ExifInterface.TAG_DATETIME) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_DATETIME, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, null)
      contains = true
    }
    if (exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED) != null) {
      exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, null)
      contains = true
    }
    return contains
  }
  /**
   * Clears extra tags named in remote config, grouped by API level, and returns whether any of
   * them had a value. Key 0 applies on every device; any other key applies when the running
   * SDK_INT is at least that key. For example, with a config of {0: [A], 29: [B], 33: [C]} on API
   * 30, tags A and B are cleared and C is left alone.
   */
  private fun removeCustom(exifInterface: ExifInterface): Boolean {
    var contains = false
    try {
      // Falls back to an empty map when the entry is absent, which makes the method do nothing and
      // return false.
      val removeEXIFConfigList = ConfigHolder.instance.getValue(
        "capa_remove_exif_config_list",
        object : TypeToken<Map<Int, List<String?>>>() {}.type,
        mutableMapOf<Int, List<String?>>()
      )
      // Both the config and the supportCustomRemoveExif() switch must allow custom removal; either
      // one alone does nothing.
      if (removeEXIFConfigList.isNotEmpty() && UploaderABConfig.supportCustomRemoveExif()) {
        val apiLevel = Build.VERSION.SDK_INT
        removeEXIFConfigList.forEach {
          if (it.key == 0) {
            // 通用
            it.value.forEach { tagName ->
              if (exifInterface.getAttribute(tagName) != null) {
                exifInterface.setAttribute(tagName, null)
                contains = true
              }
            }
          } else if (apiLevel >= it.key) {
            it.value.forEach { tagName ->
              if (exifInterface.getAttribute(tagName) != null) {
                exifInterface.setAttribute(tagName, null)
                contains = true
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      // An error from the config parse or a tag write ends the loop early. Tags cleared before the
      // error stay cleared and still count in the returned flag, so the caller saves those
      // changes.
      SdkHelper.logger.i("Uploader-IUploaderProcessor", "removeCustom occur error")
      e.printStackTrace()
    }
    return contains
  }
  override fun name(): String = "RemoveExifProcessor"

  /**
   * Returns true on every path, including when no rule matches, the path is null or an exception
   * occurs, so EXIF removal never blocks the rest of the chain.
   */
  override fun proceedInner(chain: PreUploadProcessChain): Boolean {
    try {
      // Maps a business identifier in string form to the upload types whose files need cleaning;
      // an absent entry gives an empty map and nothing is changed.
      val filterBusiness = ConfigHolder.instance.getValue(
        "capa_remove_exif_business_list",
        object : TypeToken<Map<String, List<String>>>() {}.type,
        mutableMapOf<String, List<String>>()
      )
      val params = chain.params()
      // The business value is matched through toString(), so config keys must equal that string
      // form, and the upload type must appear in the list for that business.
      if (filterBusiness.containsKey(params.business.toString())) {
        filterBusiness[params.business.toString()]?.let {
          if (it.contains(params.type)) {
            SdkHelper.logger.i(
              "Uploader-IUploaderProcessor",
              "RemoveExifProcessor start remove exif ${params.business} ${params.type}"
            )
            // A null file path skips all EXIF work after the start message has been logged.
            params.filePath?.let { it ->
              val exifInterface = ExifInterface(it)
              // Despite its name, the variable tracks whether a tag of any group was cleared, not
              // just GPS tags.
              var isGPSExifInfoExist = removeGPSExifInfo(exifInterface)
              // The helper is placed before the || so it always runs. With the operands swapped, a
              // true GPS result would short-circuit the expression and leave the TIFF tags in
              // place.
              isGPSExifInfoExist =
                removeTIFFExifInfo(exifInterface) || isGPSExifInfoExist
              if (UploaderABConfig.removeExifAppendOpt()) {
                isGPSExifInfoExist =
                  removeTimeInfoExif(exifInterface) || isGPSExifInfoExist
                isGPSExifInfoExist =
                  removeCustom(exifInterface) || isGPSExifInfoExist
              }
              // Rewrites the file only when something was cleared, so files without any of these
              // tags are left as they are.
              if (isGPSExifInfoExist) {
                exifInterface.saveAttributes()
              }
            }
          }
        }
      }
      return true
    } catch (e: Exception) {
      e.printStackTrace()
      SdkHelper.logger.i("Uploader-IUploaderProcessor", "RemoveExifProcessor occur error")
      // Read, parse and save failures are logged and swallowed, and the upload goes on with the
      // file as it is on disk.
      return true
    }
  }
}
