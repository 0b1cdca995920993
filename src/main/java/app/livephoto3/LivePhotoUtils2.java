/*
 * Reads live-photo system properties once at class load, looks up one media row by content URI,
 * and copies an embedded video out of a motion-photo file. queryLivePhoto fills a MediaInfo from
 * four columns, then fillExtendInfo may replace its live_photo text. extractVideoFromBrataVio
 * takes a skip count and byte count from parsed metadata and copies that range into a new file
 * through copyStream. closeQuietly does the cleanup of cursors and streams on every exit path.
 */
package app.livephoto3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.vivo.external_livephoto.mediaextendinfo.MediaExtendInfoUtil;
import com.vivo.media.common.motionphoto.MotionPhotoMetadata;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Objects;

import app.chat3.ChatUtils;
import app.chat3.MediaHelper;

import app.livephotoresult.LivePhotoResult;

public final class LivePhotoUtils2 {
  private static final String TAG = "a";
  public static final boolean debugEnabled;
  public static final String deviceModel;
  public static final int livePhotoSupport;
  public static final int livePhotoVersion;
  public static final String safeCenterPackage = "com.vivo.safecenter";

  static {
    // 系统属性解析失败时使用默认值
    boolean debug = false;
    // Each property is read as text with a default; text that does not parse as an int leaves the
    // field at 0, so a malformed value reads the same as no support.
    String supportValue = ChatUtils.getSystemProperty("ro.vivo.camera.livephoto.support", Integer.toString(0));
    int support = 0;
    try {
      support = Integer.parseInt(supportValue);
    } catch (Exception e) {
    }
    livePhotoSupport = support;
    String versionValue = ChatUtils.getSystemProperty("ro.vivo.camera.livephoto.version", Integer.toString(0));
    int version = 0;
    try {
      version = Integer.parseInt(versionValue);
    } catch (Exception e) {
    }
    livePhotoVersion = version;
    deviceModel = ChatUtils.getSystemProperty("ro.product.model.bbk", "").toUpperCase();
    String debugValue = ChatUtils.getSystemProperty("debug.vivo.livephoto", Boolean.toString(false));
    // Only the text true, in any letter case, turns debugging on.
    try {
      debug = Boolean.parseBoolean(debugValue);
    } catch (Exception e) {
    }
    debugEnabled = debug;
  }

  /**
   * Holder for one query row; each field keeps its default until queryLivePhoto assigns it.
   */
  public static final class MediaInfo {
    public long mediaId;
    public String filePath;
    public String livePhotoInfo;
    public String ownerPackageName;

    public MediaInfo() {
    }

    @Override
    public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MediaInfo{");
      builder.append("_id=");
      builder.append(this.mediaId);
      builder.append(", ");
      builder.append("owner='");
      builder.append(this.ownerPackageName);
      builder.append("', ");
      builder.append("_data='");
      builder.append(this.filePath);
      builder.append("', ");
      builder.append("live_photo='");
      builder.append(this.livePhotoInfo);
      builder.append("'");
      builder.append("}");
      return builder.toString();
    }
  }

  public static MediaInfo queryLivePhoto(Context context, Uri uri) {
    Cursor cursor = null;
    // This column order fixes the indices 0 to 3 read below; reordering it without changing those
    // getters fills the wrong fields.
    final String[] projection = new String[]{"_id", "_data", "live_photo", "owner_package_name"};
    String.format("queryLivePhoto: %s", uri);
    try {
      ContentResolver contentResolver = context.getContentResolver();
      Cursor query = contentResolver.query(uri, projection, null, null, null);
      cursor = query;
      // A null cursor or one with no rows gives null; the finally block still closes the cursor.
      if (query == null || !query.moveToFirst()) {
        String.format("%s is not a live photo.", uri);
        return null;
      }
      MediaInfo mediaInfo = new MediaInfo();
      mediaInfo.mediaId = cursor.getLong(0);
      mediaInfo.filePath = cursor.getString(1);
      mediaInfo.livePhotoInfo = cursor.getString(2);
      mediaInfo.ownerPackageName = cursor.getString(3);
      fillExtendInfo(mediaInfo);
      String.format("query result: %s", mediaInfo);
      return mediaInfo;
    } catch (Exception e) {
      // Any exception from the provider or the cursor reads is logged, and the method falls
      // through to return null.
      Log.e(TAG, "query error: " + e);
    } finally {
      closeQuietly(cursor);
    }
    return null;
  }

  public static void fillExtendInfo(MediaInfo mediaInfo) {
    // Calling equals on the constant keeps a null owner from throwing; rows with other owners keep
    // the live_photo column value.
    if (safeCenterPackage.equals(mediaInfo.ownerPackageName)) {
      System.currentTimeMillis();
      mediaInfo.livePhotoInfo = (String) MediaExtendInfoUtil.getExtendInfo(mediaInfo.filePath, "com.android.camera.livephoto");
      if (debugEnabled) {
        System.currentTimeMillis();
      }
    }
  }

  /**
   * Accepts null and swallows any Throwable from close, so cleanup in a finally block cannot
   * replace an earlier result or exception.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Throwable e) {
      }
    }
  }

  public static void copyStream(InputStream inputStream, OutputStream outputStream, long size) throws IOException {
    byte[] bytes = new byte[8192];
    // Copies at most size bytes in chunks of up to 8192; size 20000 with full reads takes 8192,
    // 8192 and 3616, and an early end of stream returns with fewer bytes written.
    while (size > 0) {
      long chunk = size > ((long) bytes.length) ? (long) bytes.length : size;
      int read = inputStream.read(bytes, 0, (int) chunk);
      if (read == -1) {
        return;
      }
      outputStream.write(bytes, 0, read);
      size -= (long) read;
    }
  }

  /**
   * Copies the video from str into str2: the metadata field h's bytes, from the offset given by
   * the metadata field g.
   */
  public static void extractVideoFromBrataVio(String str, String str2) {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    MotionPhotoMetadata parseBrataVioMetadata = MediaHelper.parseBrataVioMetadata(str);

    Objects.toString(parseBrataVioMetadata);
    // Missing metadata, h not above 0, or g below 0 ends the method here, before the output file
    // is created.
    if (parseBrataVioMetadata == null || parseBrataVioMetadata.h <= 0 || parseBrataVioMetadata.g < 0) {
      Log.e(TAG, "getVideoMetaData motion photo xmp is empty, brataVioPath:" + str);
      LivePhotoResult.FILE_IO.ordinal();
      return;
    }
    try {
      inputStream = Files.newInputStream(FileSystems.getDefault().getPath(str));
      // CREATE with TRUNCATE_EXISTING empties an existing file at str2 and rewrites it instead of
      // appending.
      outputStream = Files.newOutputStream(FileSystems.getDefault().getPath(str2), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
      inputStream.skip(parseBrataVioMetadata.g);
      copyStream(inputStream, outputStream, parseBrataVioMetadata.h);
    } catch (IOException e) {
      Log.e(TAG, "getVideoMetaData file not found, brataVioPath:" + str + " e:" + e);
      LivePhotoResult.FILE_IO.ordinal();
      return;
    } finally {
      closeQuietly(inputStream);
      closeQuietly(outputStream);
    }
    LivePhotoResult.OK.ordinal();
  }
}
