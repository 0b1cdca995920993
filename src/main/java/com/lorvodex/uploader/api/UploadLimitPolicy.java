/*
 * Holds a maximum size and an allowed file type list, read from JSON keys maxSize and fileTypes.
 */
package com.lorvodex.uploader.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadLimitPolicy {
  @SerializedName("maxSize")
  long maxSize;
  @SerializedName("fileTypes")
  List<String> fileTypes;
}
