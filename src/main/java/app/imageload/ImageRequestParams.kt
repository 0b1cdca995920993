/*
 * Holds the parameters of one image load and derives a disk cache file name from them once, in the
 * constructor. An empty uri gives an empty name. A uri inside the cache directory is its own cache
 * file. Any other uri gets a file in the cache directory built from the uri's MD5 plus the size,
 * scale, config and downscale settings. isDiskCacheable decides whether a result may be stored and
 * cacheFileExists checks for a non-empty file. equals and hashCode ignore realUri, rotationAngle
 * and imageRequest.
 */
package app.imageload

import android.graphics.Bitmap
import android.net.Uri
import app.bitmap.BitmapCacheUtils
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class ImageRequestParams {

  @JvmField var originUri: Uri
  /**
   * realUri starts equal to originUri and can be reassigned. The cache name, equals and hashCode
   * use only originUri.
   */
  @JvmField var realUri: Uri
  @JvmField val requiredWidth: Int
  @JvmField val requiredHeight: Int
  @JvmField val scaleType: ResizeMode
  @JvmField val bitmapConfig: Bitmap.Config
  @JvmField var rotationAngle = 0
  @JvmField var imageRequest: ImageRequest? = null

  @JvmField val cacheFileName: String
  @JvmField val extensionInfo: ImageExtensionInfo?

  constructor(uri: Uri, requiredWidth: Int, requiredHeight: Int, scaleType: ResizeMode,
              extensionInfo: ImageExtensionInfo?) : this(
    uri,
    requiredWidth,
    requiredHeight,
    scaleType,
    Bitmap.Config.ARGB_8888,
    extensionInfo
  )

  constructor(uri: Uri, requiredWidth: Int, requiredHeight: Int, scaleType: ResizeMode,
              bitmapConfig: Bitmap.Config,
              extensionInfo: ImageExtensionInfo?) {
    originUri = uri
    realUri = uri
    this.requiredWidth = requiredWidth
    this.requiredHeight = requiredHeight
    this.bitmapConfig = bitmapConfig
    this.scaleType = scaleType
    this.extensionInfo = extensionInfo
    val uriString = originUri.toString().removePrefix("file://")
    if (uriString.length == 0) {
      cacheFileName = ""
    } else if (!uriString.contains(BitmapCacheUtils.cacheDirName)) {
      // MD5 of the uri string as upper-case hex
      val digest = try {
        MessageDigest.getInstance("MD5").digest(uriString.toByteArray(Charset.forName("UTF-8")))
      } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException("NoSuchAlgorithmException", e)
      } catch (e: UnsupportedEncodingException) {
        throw RuntimeException("UnsupportedEncodingException", e)
      }
      var md5 = ""
      // An MD5 digest is 16 bytes, so md5 becomes 32 hex characters.
      if (digest.isNotEmpty()) {
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        val hexChars = CharArray(digest.size * 2)
        var index = 0
        for (byte in digest) {
          // toInt sign-extends, so the mask after the shift is needed. Byte 0xAB is -85, -85 shr 4
          // is -6, and -6 and 0xf is 10, giving 'A'. Then -85 and 0xf is 11, giving 'B'.
          hexChars[index++] = hexDigits[byte.toInt() shr 4 and 0xf]
          hexChars[index++] = hexDigits[byte.toInt() and 0xf]
        }
        md5 = String(hexChars)
      }

      // A 200x100 request yields <cacheDir>/<md5>_200_100_<scale ordinal>_<config
      // ordinal>_<flag>.webp. Because ordinals are used, reordering ResizeMode changes the names
      // of existing files.
      var cacheFileName =
        (BitmapCacheUtils.cacheDirPath.value as String) + "/" + md5 + "_" + requiredWidth +
            "_$requiredHeight" +
            "_" + scaleType.ordinal + "_" + bitmapConfig.ordinal

      // The flag is true only with non-null, default extension info that allows downscaling, so
      // such requests get a file apart from otherwise identical ones.
      val inlineAllow = extensionInfo != null && extensionInfo.isDefault() && extensionInfo.allowDownscale
      cacheFileName += "_$inlineAllow"

      this.cacheFileName = "$cacheFileName.webp"
    } else {
      // Files already in the cache directory are used in place rather than copied to a new name.
      this.cacheFileName = uriString
    }
  }

  /**
   * A zero-length file counts as missing.
   */
  fun cacheFileExists(): Boolean = File(cacheFileName)
      .exists() && File(cacheFileName).length() > 0

  fun isDiskCacheable(): Boolean {

    // A uri without a scheme is never cached.
    val scheme = originUri.scheme ?: return false

    if (scheme != "file") {
      // Non-file uris qualify only for schemes starting with http and extension info with
      // forceWebp set. file uris skip this check.
      if (!scheme.startsWith("http") || extensionInfo == null || !extensionInfo.forceWebp) {
        return false
      }
    }

    // Null extension info passes. Non-default info blocks caching.
    if (extensionInfo != null && !extensionInfo.isDefault()) {
      return false
    }

    //cache目录里的文件不再进行缓存
    if (originUri.toString().contains(BitmapCacheUtils.cacheDirName)) {
      return false
    }

    // With no dot the whole path is returned, e.g. /sdcard/a.jpg gives jpg and /sdcard/img gives
    // /sdcard/img. A null path gives an empty string.
    val pathString = (originUri.path ?: "").substringAfterLast('.')

    // A remainder ending in '/' comes from a dot in a directory name, e.g. /a.b/ gives b/, and is
    // accepted. Otherwise it must be in the extension set, compared case-sensitively.
    return if (pathString.endsWith('/')) {
      true
    } else (BitmapCacheUtils.imageExtensions.value as Set<*>).contains(pathString)

  }

  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o == null || javaClass != o.javaClass) return false

    val that = o as ImageRequestParams

    if (!originUri.equals(that.originUri)) return false
    if (requiredWidth != that.requiredWidth) return false
    if (requiredHeight != that.requiredHeight) return false
    // Both are enums, so identity matches equality. extensionInfo goes through
    // ImageExtensionInfo.equals.
    if (bitmapConfig !== that.bitmapConfig) return false
    if (scaleType !== that.scaleType) return false
    return !(extensionInfo != that.extensionInfo)

  }

  override fun hashCode(): Int {
    var result = originUri.hashCode()
    result = 31 * result + requiredWidth
    result = 31 * result + requiredHeight
    result = 31 * result + bitmapConfig.hashCode()
    result = 31 * result + scaleType.hashCode()
    // A null extensionInfo contributes the hash of the Int 0, which is 0.
    result = 31 * result + (extensionInfo ?: 0).hashCode()
    return result
  }

  /**
   * Leaves out cacheFileName, extensionInfo and imageRequest.
   */
  override fun toString(): String {
    return ("[ originUri:" + originUri.toString()
        + ", realUri: " + realUri.toString()
        + ", requiredWidth: " + requiredWidth
        + ", requiredHeight: "
        + requiredHeight
        + ", scaleType: " + scaleType
        + ", bitmapConfig: "
        + bitmapConfig.toString()
        + ", rotationAngle: "
        + rotationAngle
        + " ]")
  }
}
