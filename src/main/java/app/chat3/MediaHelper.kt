/*
 * Extracts motion-photo descriptions from the XMP block of image files, and also holds general
 * file, zip, HTTP form and atomic-counter helpers in its companion object. parseBrataVioMetadata
 * reads XMP from a file, serializes it and hands the string to parseXmpMetadata. That method walks
 * rdf:Description attributes and container directories, relying on parseContainerItems and
 * isValidContainer, and the resulting description is turned into metadata sized by the file
 * length. An instance also serves as a Glide WebP encoder, an ARGB color evaluator, a bitmap
 * releaser and a long-link receiver. In onMessage, incoming envelopes are stored and pushed to
 * IMEventBus.messageSubject, and revoke requests are answered with an acknowledgement. The shared
 * singleton lives in the companion's instance field, which getInstance fills on first use.
 */
package app.chat3

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.animation.TypeEvaluator
import app.log.AppLogger
import app.log.BusinessType
import com.bumptech.glide.util.ByteBufferUtil
import app.event.ChatMessage
import app.event.ChatEnvelope
import app.event.ChatSignal
import app.event.SignalAck
import app.event.ChatSignalType
import clientlog.ClientLog
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.facebook.common.references.ResourceReleaser
import com.soltarex.chat.conversation.model.MsgRevokeReqBean
import com.soltarex.chat.conversation.model.MsgRevokeResponseBean
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.MessageBean
import com.vivo.media.common.motionphoto.MotionPhotoMetadata
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.message.DownMessage
import com.lorvodex.longlink.message.UpMessage
import component.Component
import im.IMEventBus
import com.lorvodex.utils.core.CloseUtils
import app.chat.display.GsonHolder
import bratavio.xmp.BrataVioDescription
import observer.SharedObserver
import plugin.Plugin
import revoke.RevokeHelper
import io.reactivex.plugins.RxJavaPlugins
import registry.ServiceRegistration
import unnamed.HashStringHelpers
import unnamed.PathUtils
import unnamed.TextHashUtils
import xmp.XmpLog
import xmp.XmpPullParserUtil
import xmp.XmpUtil
import com.adobe.xmp.XMPMeta
import com.google.protobuf.InvalidProtocolBufferException
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.StringReader
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Matcher
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Besides the overridden callbacks, the primary constructor does nothing; getName returns null,
 * isEnabled returns false and reset is empty, so those interface members carry no state.
 */
class MediaHelper() : Component, MessageReceiver, ResourceReleaser<Bitmap>, TypeEvaluator<Number>, Plugin, ResourceEncoder<WebpDrawable>,
    com.xiaomi.push.j, location.LocationService.Callback2 {

    companion object {
        /**
         * Holds the object created by getInstance; it stays null until that first call unless code
         * assigns it directly.
         */
        @JvmField
        var instance: MediaHelper? = null

        @JvmField
        var sharedObserver: SharedObserver? = null

        /**
         * parseXmpMetadata checks these in array order, and the first attribute present on an
         * rdf:Description decides the motion-photo flag.
         */
        @JvmField
        val brataVioTags: Array<String> =
            arrayOf<String>(
                "Camera:BrataVio",
                "GCamera:BrataVio",
                "Camera:MicroVideo",
                "GCamera:MicroVideo"
            )

        /**
         * Checked in array order; the first attribute present decides the timestamp, even when its
         * value is -1 and so is ignored.
         */
        @JvmField
        val presentationTimestampTags: Array<String> =
            arrayOf<String>(
                "Camera:BrataVioPresentationTimestampUs",
                "GCamera:BrataVioPresentationTimestampUs",
                "Camera:MicroVideoPresentationTimestampUs",
                "GCamera:MicroVideoPresentationTimestampUs"
            )

        /**
         * When either attribute is present, parseXmpMetadata builds a two-item container: a
         * primary JPEG and an MP4 whose length is the offset value.
         */
        @JvmField
        val microVideoOffsetTags: Array<String> =
            arrayOf<String>("Camera:MicroVideoOffset", "GCamera:MicroVideoOffset")

        /**
         * Only the first element is read, and an unparsable value becomes -1.
         */
        @JvmField
        val brataVioVersionTags: Array<String> =
            arrayOf<String>("VCamera:VBrataVioVersion")

        /**
         * Only the first element is read, and an unparsable value becomes -1.
         */
        @JvmField
        val brataVioSourceTags: Array<String> =
            arrayOf<String>("VCamera:VBrataVioSource")

        /**
         * Only the first element is read, kept as raw text or null when absent.
         */
        @JvmField
        val mediaKitVersionTags: Array<String> =
            arrayOf<String>("VCamera:VMediaKitVersion")

        /**
         * Reads one container directory from a parser that is already on its Directory start tag.
         * Each "namespace:Item" start tag becomes a ContainerItem built from the
         * "resourceNamespace:Mime", "Semantic", "Length" and "Padding" attributes. The scan stops
         * on the matching Directory end tag or at the end of the document. A non-numeric Length or
         * Padding throws NumberFormatException to the caller.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseContainerItems(
            namespace: String, resourceNamespace: String, parser: XmlPullParser
        ): ArrayList<BrataVioDescription.ContainerItem> {
            val items = ArrayList<BrataVioDescription.ContainerItem>()
            // Example: namespace "Container" and resourceNamespace "Item" give the tag
            // "Container:Item" and attributes such as "Item:Mime".
            val itemName = "$namespace:Item"
            val directoryName = "$namespace:Directory"

            // next() runs before each test, so the Directory start tag the caller stopped on is
            // never re-read. On a normal exit the parser rests on the Directory end tag.
            do {
                parser.next()
                if (XmpPullParserUtil.isStartTag(parser, itemName)) {
                    val mimeAttribute = "$resourceNamespace:Mime"
                    val semanticAttribute = "$resourceNamespace:Semantic"
                    val lengthAttribute = "$resourceNamespace:Length"
                    val paddingAttribute = "$resourceNamespace:Padding"
                    val mime = XmpPullParserUtil.getAttributeValue(parser, mimeAttribute)
                    val semantic = XmpPullParserUtil.getAttributeValue(parser, semanticAttribute)
                    val lengthString = XmpPullParserUtil.getAttributeValue(parser, lengthAttribute)
                    val paddingString = XmpPullParserUtil.getAttributeValue(parser, paddingAttribute)
                    // Returns the items gathered so far and leaves the parser inside the
                    // directory. The caller's loop then keeps stepping from that point.
                    if (mime == null || semantic == null) {
                        return items
                    }
                    // A missing Length or Padding counts as 0. An item with length 0 cannot
                    // satisfy isValidContainer.
                    val length = if (lengthString != null) lengthString.toLong() else 0L
                    val padding = if (paddingString != null) paddingString.toLong() else 0L
                    items.add(BrataVioDescription.ContainerItem(mime, semantic, length, padding))
                }
            } while (!(parser.eventType == XmlPullParser.END_TAG && parser.name == directoryName) && parser.eventType != XmlPullParser.END_DOCUMENT)
            return items
        }

        /**
         * Walks the XMP document between the x:xmpmeta start and end tags. Each rdf:Description
         * overwrites the timestamp, container items, version, source and kit version. A later
         * valid Container or GContainer directory replaces the container items again, so the last
         * valid source wins. Number-format and XML errors in the flag, timestamp, offset or item
         * attributes propagate to the caller.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseXmpMetadata(xmpString: String): BrataVioDescription? {
            var hasBrataVio = true
            // This is Long.MIN_VALUE + 1, the value kept when no timestamp tag supplies anything
            // other than -1.
            var brataVioPresentationTimestampUs: Long = -9223372036854775807L
            var containerItems = ArrayList<BrataVioDescription.ContainerItem>()
            // -1 means the attribute was absent or not a valid integer.
            var brataVioVersion = -1
            var brataVioSource = -1
            var mediaKitVersion: String? = null
            // Namespace processing is not enabled here, so tags and attributes are matched by
            // their prefixed names such as "rdf:Description".
            val parser = XmlPullParserFactory.newInstance().newPullParser()
            parser.setInput(StringReader(xmpString))

            // Start reading the document
            parser.next()

            // If the first tag isn't x:xmpmeta, the input is not a valid XMP document.
            if (!XmpPullParserUtil.isStartTag(parser, "x:xmpmeta")) {
                throw IOException("Couldn't find xmp metadata")
            }
            do {
                parser.next()

                // Parse the motion photo attributes of rdf:Description
                if (XmpPullParserUtil.isStartTag(parser, "rdf:Description")) {
                    // The first motion photo tag present decides; a value other than 1 means no motion photo.
                    var brataVioFound = false
                    for (tag in brataVioTags) {
                        // Example: with "Camera:BrataVio" absent and "GCamera:BrataVio" set to
                        // "1", the loop skips the first tag and sets brataVioFound to true.
                        val brataVioString = XmpPullParserUtil.getAttributeValue(parser, tag) ?: continue
                        // toInt() throws on non-numeric text. The exception leaves this method and
                        // is caught in parseBrataVioMetadata.
                        brataVioFound = brataVioString.toInt() == 1
                        break
                    }
                    // hasBrataVio only ever moves from true to false. One Description without the
                    // flag marks the whole document as having no motion photo.
                    if (!brataVioFound) {
                        hasBrataVio = false
                    }

                    // The first timestamp tag present decides; -1 counts as unset.
                    brataVioPresentationTimestampUs = -9223372036854775807L
                    for (timestampTag in presentationTimestampTags) {
                        val brataVioPresentationTimestampString =
                            XmpPullParserUtil.getAttributeValue(parser, timestampTag) ?: continue
                        // A non-numeric value throws NumberFormatException out of this method.
                        val timestamp = brataVioPresentationTimestampString.toLong()
                        if (timestamp != -1L) {
                            brataVioPresentationTimestampUs = timestamp
                        }
                        break
                    }

                    // Clears any items gathered from an earlier directory or Description before
                    // this Description's offset tags are read.
                    containerItems = ArrayList()

                    // Check microVideoOffsetTags
                    for (microVideoOffsetTag in microVideoOffsetTags) {
                        val microVideoOffsetString = XmpPullParserUtil.getAttributeValue(parser, microVideoOffsetTag)
                        if (microVideoOffsetString != null) {
                            // Example: an offset of "12345" yields a JPEG item with length 0 and
                            // an MP4 item with length 12345, which passes isValidContainer.
                            val microVideoOffset = microVideoOffsetString.toLong()
                            containerItems.add(BrataVioDescription.ContainerItem("image/jpeg", "Primary", 0L, 0L))
                            containerItems.add(BrataVioDescription.ContainerItem("video/mp4", "BrataVio", microVideoOffset, 0L))
                            break
                        }
                    }

                    // Parse the motion photo version
                    val brataVioVersionString = XmpPullParserUtil.getAttributeValue(parser, brataVioVersionTags[0])
                    // Unlike the flag and the timestamp, a bad version string falls back to -1
                    // instead of aborting the parse.
                    brataVioVersion =
                        if (brataVioVersionString != null) {
                            try {
                                Integer.parseInt(brataVioVersionString)
                            } catch (e: NumberFormatException) {
                                -1
                            }
                        } else {
                            -1
                        }

                    // Parse the motion photo source
                    val brataVioSourceString = XmpPullParserUtil.getAttributeValue(parser, brataVioSourceTags[0])
                    brataVioSource =
                        if (brataVioSourceString != null) {
                            try {
                                Integer.parseInt(brataVioSourceString)
                            } catch (e: NumberFormatException) {
                                -1
                            }
                        } else {
                            -1
                        }

                    // Parse the mediaKitVersion
                    mediaKitVersion = XmpPullParserUtil.getAttributeValue(parser, mediaKitVersionTags[0])
                }


                // Parse standard Container
                else if (XmpPullParserUtil.isStartTag(parser, "Container:Directory")) {
                    // Standard layout: items are tagged "Container:Item" and their attributes use
                    // the "Item" prefix.
                    val newContainerItems = parseContainerItems("Container", "Item", parser)
                    // Fewer than two items, or no usable MP4 item, leaves the previously gathered
                    // container items unchanged.
                    if (newContainerItems.size < 2 || !isValidContainer(newContainerItems)) {
                        val exceptionInfo =
                            StringBuilder().append("parseInternal rarely happens, containerItems:")
                                .append(containerItems)
                                .append(" newContainerItems:").append(newContainerItems)
                                .toString()
                        Log.w(XmpLog.formatTag("BrataVioXmpParser"), exceptionInfo)
                        // In a do-while, continue jumps to the loop condition. Since the parser
                        // sits inside or at the end of the directory, scanning simply resumes.
                        continue
                    }
                    containerItems = newContainerItems
                }


                // Fallback to legacy Container parsing, where GContainer is used instead.
                else if (XmpPullParserUtil.isStartTag(parser, "GContainer:Directory")) {
                    // Legacy layout: items are tagged "GContainer:Item" and their attributes use
                    // the "GContainerItem" prefix.
                    val newContainerItems = parseContainerItems("GContainer", "GContainerItem", parser)
                    if (newContainerItems.size < 2 || !isValidContainer(newContainerItems)) {
                        val exceptionInfo =
                            StringBuilder().append("parseInternal legacy rarely happens, containerItems:")
                                .append(containerItems)
                                .append(" newContainerItems:").append(newContainerItems)
                                .toString()
                        Log.w(XmpLog.formatTag("BrataVioXmpParser"), exceptionInfo)
                        continue
                    }
                    containerItems = newContainerItems
                }

            } while (!(parser.eventType == XmlPullParser.END_TAG && parser.name == "x:xmpmeta" || parser.eventType == XmlPullParser.END_DOCUMENT))
            // No container items means no motion photo description, even when hasBrataVio is
            // still true.
            if (containerItems.isEmpty()) {
                return null
            }
            return BrataVioDescription(
                brataVioPresentationTimestampUs, hasBrataVio,
                containerItems, brataVioVersion, brataVioSource, mediaKitVersion
            )
        }

        /**
         * Returns true as soon as one item is an MP4 with a positive length and a semantic
         * contained in "BrataVio". An empty list returns false.
         */
        @JvmStatic
        fun isValidContainer(containerItems: ArrayList<BrataVioDescription.ContainerItem>): Boolean {
            if (containerItems.isEmpty()) {
                return false
            }
            // The check is "BrataVio".contains(semantic), so any substring of "BrataVio",
            // such as "Photo", also matches. The MP4 item needs a positive length.
            for (item in containerItems) {
                // Find special video mp4 item with BrataVio and valid length.
                if ("video/mp4" == item.mime && "BrataVio"
                        .contains(item.semantic) && item.length > 0L
                ) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun readFileToString(file: File): String? {
            var reader: InputStreamReader? = null
            val content = StringWriter()
            try {
                reader = InputStreamReader(BufferedInputStream(FileInputStream(file)))
                // Copies in 2048-character chunks until read returns -1.
                val buffer = CharArray(2048)
                var n: Int
                while ((reader.read(buffer).also { n = it }) != -1) {
                    content.write(buffer, 0, n)
                }
                return content.toString()
            } catch (e: IOException) {
                ClientLog.info("read file :" + file.absolutePath + " failure :" + e.message)
            } finally {
                closeQuietly(reader)
                closeQuietly(content)
            }
            return null
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
            }
        }


        @JvmStatic
        fun writeStringToFile(file: File, text: String?) {
            var writer: BufferedWriter? = null
            // Parent directories are created only when the target file does not exist yet. mkdirs
            // result is not checked; a failure shows up as an IOException when the stream is
            // opened.
            if (!file.exists()) {
                ClientLog.info("mkdir " + file.absolutePath)
                val parentFile = file.parentFile
                parentFile.mkdirs()
            }
            try {
                writer =
                    BufferedWriter(OutputStreamWriter(FileOutputStream(file)))
                writer.write(text)
            } catch (e: IOException) {
                ClientLog.info("write file :" + file.absolutePath + " failure :" + e.message)
            } finally {
                closeQuietly(writer)
            }
        }


        @JvmStatic
        fun addToZip(out: ZipOutputStream, fileOrDirectory: File, name: kotlin.String?) {
            var name = name
            var `in`: FileInputStream? = null
            try {
                if (name == null) name = ""
                if (fileOrDirectory.isDirectory) {
                    val children: Array<File> = fileOrDirectory.listFiles()!!
                    out.putNextEntry(ZipEntry(name + File.separator))
                    // An empty or null starting name keeps children at the archive root, although
                    // the directory entry itself is still named by the separator alone.
                    name = if (TextUtils.isEmpty(name)) "" else name + File.separator
                    for (i in children.indices) {
                        addToZip(out, children[i], name + children[i].name)
                    }
                    // 支持自定义zip过滤规则
                    // (the shrinker's merged FileFilter; no rule is set anywhere in the tree, so it takes no file)
                    fileOrDirectory.listFiles(FileFilter { false })?.forEach {
                        addToZip(out, it, name + File.separator + it.name)
                    }
                    return
                } else {
                    var n: Int
                    if (!TextUtils.isEmpty(name)) {
                        out.putNextEntry(ZipEntry(name))
                    } else {
                        // A file with no name is stored as "<current epoch millis>.txt".
                        val dateStr: kotlin.String = Date().time.toString()
                        out.putNextEntry(ZipEntry("$dateStr.txt"))
                    }
                    `in` = FileInputStream(fileOrDirectory)
                    val buffer = ByteArray(1024)

                    while ((`in`.read(buffer).also { n = it }) != -1) {
                        out.write(buffer, 0, n)
                    }
                    return
                }
            } catch (e: IOException) {
                ClientLog.error("zipFiction failed with exception:$e")
            } finally {
                closeQuietly(`in`)
            }
        }


        /**
         * 文件准备, 如果不存在会自动创建
         */
        @JvmStatic
        fun ensureFileExists(file: File): kotlin.Boolean {
            try {
                if (file.isDirectory) {
                    return false
                }
                if (file.exists()) {
                    return true
                }
                val parentDir = file.parentFile
                if (!parentDir.exists()) {
                    if (!parentDir.mkdirs()) {
                        return false
                    }
                }
                return file.createNewFile()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 提交一个POST请求
         *
         * @param url  请求地址
         * @param body 请求参数
         * @return 响应内容
         * @throws com.lorvodex.xhssharesdk.l.b_2 响应码不是 200 时抛出
         * @throws com.lorvodex.xhssharesdk.l.c_2 请求地址为空时抛出
         */
        @JvmStatic
        @Throws(com.lorvodex.xhssharesdk.l.b_2::class, com.lorvodex.xhssharesdk.l.c_2::class, IOException::class)
        fun postForm(url: String?, body: MutableMap<String?, Any?>): kotlin.String {
            if (TextUtils.isEmpty(url)) throw com.lorvodex.xhssharesdk.l.c_2()
            val paramsSb = StringBuilder()
            for (key in body.keys) {
                // The separator is added before every pair except the first. Example: {a=1, b=2}
                // becomes "a=1&b=2" in the map's iteration order.
                if (paramsSb.length != 0) {
                    paramsSb.append("&")
                }
                paramsSb.append(key).append("=").append(body[key])
            }

            val urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.setRequestProperty("accept", "*/*")
            urlConnection.setRequestProperty("connection", "Keep-Alive")
            // Content-Length is the UTF-8 byte count, which matches the encoding the body is
            // written with below. Example: "k=é" counts 4 bytes, not 3 characters.
            urlConnection.setRequestProperty(
                "Content-Length",
                paramsSb.toString().toByteArray(StandardCharsets.UTF_8).size.toString()
            )
            urlConnection.setRequestMethod("POST")
            urlConnection.connectTimeout = 5000
            urlConnection.readTimeout = 8000
            urlConnection.setDoInput(true)
            urlConnection.setDoOutput(true)

            try {
            val out = PrintWriter(
                OutputStreamWriter(urlConnection.getOutputStream(), StandardCharsets.UTF_8)
            )
            out.write(paramsSb.toString())
            out.flush()
            out.close()


            if (urlConnection.getResponseCode() != 200) {
                throw com.lorvodex.xhssharesdk.l.b_2(
                    urlConnection.getResponseCode()
                )
            }

            val `is`: InputStream = urlConnection.inputStream
            val reader = BufferedReader(InputStreamReader(`is`, StandardCharsets.UTF_8))
            val buffer = StringBuilder()
            var line: String? = ""
            // readLine strips line terminators, so a multi-line response comes back joined without
            // newlines. Example: "a\nb" becomes "ab".
            while ((reader.readLine().also { line = it }) != null) {
                buffer.append(line)
            }
            reader.close()
            `is`.close()

            val result = buffer.toString()
            return result
            } finally {
                urlConnection.disconnect()
            }
        }


        @JvmStatic
        fun findMatch(matcher: Matcher, start: kotlin.Int, from: CharSequence): MatchResult? {
            return if (matcher.find(start)) matcher.pattern().toRegex().find(from, start) else null
        }


        @JvmStatic
        fun addSaturated(a: AtomicLong, b: kotlin.Long) {
            do {
                val count: kotlin.Long = a.get()
                if (count == Long.MAX_VALUE) {
                    return
                }
                var newCount: kotlin.Long = Long.MAX_VALUE
                val sum: kotlin.Long = count + b
                // A negative sum means the addition overflowed, so the value is clamped to
                // Long.MAX_VALUE. Example: count MAX_VALUE-1 plus 5 wraps negative and stores
                // MAX_VALUE.
                if (sum >= 0L) {
                    newCount = sum
                }
            } while (!a.compareAndSet(count, newCount))
        }

        @JvmStatic
        fun joinWithDash(s: String?, b: String?): String {
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(b)) {
                return ""
            }
            return TextHashUtils.concat3Plain(s, "-", b)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(src: File, dst: File) {
            // Opening the same path for output would truncate it before it is read, so identical
            // absolute paths return without doing anything.
            if (src.absolutePath == dst.absolutePath) {
                return
            }
            var `in`: InputStream? = null
            var out: OutputStream? = null
            try {
                `in` = FileInputStream(src)
                out = FileOutputStream(dst)
                val buffer = ByteArray(1024)
                var read: kotlin.Int
                while (`in`.read(buffer).also { read = it } >= 0) {
                    out.write(buffer, 0, read)
                }
            } finally {
                if (`in` != null) {
                    `in`.close()
                }
                if (out != null) {
                    out.close()
                }
            }
        }

        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, caught: Throwable?) {
            if (closeable == null) {
                return
            }
            if (caught == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (e: Throwable) {
                caught.addSuppressed(e)
            }
        }


        @JvmStatic
        fun logWidgetsEvent(s: String, description: String) {
            AppLogger.info(BusinessType.COMMON_LOG, "WidgetsLog_$s", description)
        }

        @JvmStatic
        fun getInstance(): MediaHelper {
            if (instance == null) {
                instance = MediaHelper()
            }
            return instance!!
        }

        @JvmStatic
        fun getFloatAttribute(
            a: TypedArray, parser: XmlPullParser,
            name: String, index: Int, defaultValue: Float
        ): Float {
            if (hasAttribute(parser, name)) {
                return a.getFloat(index, defaultValue)
            }
            return defaultValue
        }

        @JvmStatic
        fun hasAttribute(parser: XmlPullParser?, name: String): Boolean {
            return parser!!
                .getAttributeValue("http://schemas.android.com/apk/res/android", name) != null
        }


        @JvmStatic
        fun parseBrataVioMetadata(path: kotlin.String?): MotionPhotoMetadata? {
            var stream: FileInputStream? = null
            var metadata: MotionPhotoMetadata? = null
            if (path != null && PathUtils.isValidPath(path)) {
                // The length is read before the file is opened. It feeds buildMetadata, which
                // sizes the description against the whole file.
                val fileLength: Long = java.io.File(path).length()
                XmpLog.formatTag("BrataVioXmpParser")
                XmpUtil.xmpHeader
                var xmpMeta: XMPMeta?
                try {
                    stream = FileInputStream(path)
                    xmpMeta = XmpUtil.readXmpMeta(stream)
                } catch (e: FileNotFoundException) {
                    Log.e(XmpLog.formatTag("XmpUtil"), "Could not read file: $path", e)
                    xmpMeta = null
                } finally {
                    // The stream is closed right after readXmpMeta, because only the parsed
                    // XMPMeta is needed from here on.
                    CloseUtils.closeQuietly(stream)
                }
                var parsedMetadata: MotionPhotoMetadata? = null
                if (xmpMeta == null) {
                    XmpLog.warn("BrataVioXmpParser", "parserBrataVioMetaInternal xmpMeta is null.")
                } else if (fileLength <= 0L) {
                    XmpLog.warn("BrataVioXmpParser", "parserBrataVioMetaInternal length is invalid.")
                } else {
                    try {
                        val xmpString: kotlin.String? = XmpUtil.serializeMeta(xmpMeta)
                        if (XmpLog.debugEnabled) XmpLog.trace("BrataVioXmpParser")
                        if (xmpString == null) {
                            XmpLog.warn("BrataVioXmpParser", "parserBrataVioMetaInternal xmpString is null.")
                        } else {
                            val description: BrataVioDescription? = try {
                                // Number-format and XML errors from the XMP text become a null
                                // description here, so one bad file yields null instead of an
                                // exception.
                                parseXmpMetadata(xmpString)
                            } catch (exception: kotlin.Exception) {
                                val message = "Ignoring unexpected XMP metadata e:$exception"
                                android.util.Log.w(XmpLog.formatTag("BrataVioXmpParser"), message)
                                null
                            }
                            if (description != null) {
                                parsedMetadata = description.buildMetadata(fileLength)
                                Objects.toString(parsedMetadata)
                                XmpLog.formatTag("BrataVioXmpParser")
                            } else {
                                XmpLog.trace("BrataVioXmpParser")
                            }
                        }
                    } catch (e: kotlin.Exception) {
                        XmpLog.warn("BrataVioXmpParser", "parserBrataVioMeta failed, e:$e")
                        parsedMetadata = null
                    }
                }
                if (parsedMetadata != null && parsedMetadata.i) {
                    metadata = parsedMetadata
                }
            } else {
                XmpLog.warn("BrataVioXmpParser", "parserBrataVioMeta path is invalid.")
            }
            return metadata
        }


        @JvmStatic
        fun consumeRequested(a: AtomicLong, b: kotlin.Long) {
            do {
                val current: kotlin.Long = a.get()
                if (current == Long.MAX_VALUE) {
                    return
                }
                var u: kotlin.Long = current - b
                // Going below zero is reported to RxJavaPlugins.onError and the value is clamped
                // to 0. Example: current 3 and b 5 give u = -2, which reports "More produced than
                // requested: -2" and stores 0.
                if (u < 0L) {
                    RxJavaPlugins.onError(IllegalStateException(HashStringHelpers.concatLong("More produced than requested: ", u)))
                    u = 0L
                }
            } while (!a.compareAndSet(current, u))
        }
    }


    /**
     * Runs initializer.initialize() once, right after the empty primary constructor.
     */
    constructor(initializer: ServiceRegistration) : this() {
        initializer.initialize()
    }

    override fun getName(): String? {
        return null
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun reset() {
    }

    /**
     * SOURCE tells Glide to cache the original encoded bytes, which encode writes unchanged.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Writes the WebP bytes backing the drawable straight to file and returns false when the write
     * fails.
     */
    override fun encode(
        data: Resource<WebpDrawable>,
        file: File,
        options: Options,
    ): kotlin.Boolean {
        val drawable = (data as Resource<*>).get() as WebpDrawable

        return try {
            // The read-only duplicate has its own position, so writing it out leaves the
            // drawable's buffer position unchanged.
            ByteBufferUtil.toFile(drawable.buffer.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("WebpEncoder", Log.WARN)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e)
            }
            false
        }
    }

    /**
     * Interpolates each ARGB channel linearly and truncates toward zero. Both values must be Int,
     * or the casts throw. Example: fraction 0.5 from 0xFF000000 to 0xFFFFFFFF keeps alpha 255 and
     * gives 127 for each color channel, which is 0xFF7F7F7F.
     */
    override fun evaluate(fraction: Float, startValue: Number, endValue: Number): Number {
        val startColor = startValue as kotlin.Int
        val startA = (startColor shr 24) and 0xff
        val startR = (startColor shr 16) and 0xff
        val startG = (startColor shr 8) and 0xff
        val startB = startColor and 0xff

        val endColor = endValue as kotlin.Int
        val endA = (endColor shr 24) and 0xff
        val endR = (endColor shr 16) and 0xff
        val endG = (endColor shr 8) and 0xff
        val endB = endColor and 0xff

        // In Kotlin, + binds tighter than infix shl, so each channel is summed before it is
        // shifted into place.
        return (startA + (fraction * (endA - startA)).toInt() shl 24) or
                (startR + (fraction * (endR - startR)).toInt() shl 16) or
                (startG + (fraction * (endG - startG)).toInt() shl 8) or
                (startB + (fraction * (endB - startB)).toInt())
    }

    /**
     * Recycles the bitmap; the caller must not draw or read it afterwards.
     */
    override fun release(value: Bitmap) {
        (value as Bitmap).recycle()
    }

    // The LBS make-up location request failed.
    override fun onFailure() {
        AppLogger.info("LBS", "makeUpRequest failed")
    }

    /**
     * Each DownMessage body is parsed as a ChatEnvelope. A chat message payload is stored and
     * emitted on messageSubject. A revoke-request signal is applied and acknowledged. Other
     * payloads and signal types are ignored. The list itself must be non-null because of the !!.
     */
    override fun onMessage(message: MutableList<DownMessage?>?) {
        AppLogger.error("LongLinkHelper", "byteArr")
        val a = IMEventBus.messageSubject
        // return@lit ends only the current element, acting as continue. A bad or empty body skips
        // that message and the rest of the list is still processed.
        message!!.forEach lit@{
            val byteArr = it!!.body
            if (byteArr == null) return@lit
            val chatOneMessage: ChatEnvelope?
            try {
                chatOneMessage = ChatEnvelope.DEFAULT_INSTANCE.parserForType.parseFrom(byteArr)
            } catch (e: InvalidProtocolBufferException) {
                AppLogger.error("IMTrickleCManager", "parse ChatModel.ChatOneMessage error: $e")
                return@lit
            }
            if (chatOneMessage == null) {
                AppLogger.info("IMTrickleCManager", "chatOneMessage is null")
                return@lit
            }
            if (ChatEnvelope.PayloadCase.forNumber(chatOneMessage.payloadCase_) == ChatEnvelope.PayloadCase.CHATMESSAGE) {
                val chatMessage: ChatMessage? =
                    if (chatOneMessage.payloadCase_ == 4) chatOneMessage.payload_ as ChatMessage else ChatMessage.DEFAULT_INSTANCE
                if (chatMessage != null) {
                    AppLogger.info(
                        "IMTrickleCManager",
                        "receive new chatMessage, messageId: ${chatMessage.messageId_}, payload: ${chatMessage.payload_}"
                    )
                    // The chat message payload is JSON text that Gson maps to a MessageBean.
                    // ChatUtils.copyBeanToMessage then copies it into a Message entity.
                    val messageBean = GsonHolder.getGson().fromJson(chatMessage.payload_, MessageBean::class.java)
                    AppLogger.debug("qyp", "chatOneMessage = $${messageBean.createdAt}")
                    val msg = Message().apply {
                        ChatUtils.copyBeanToMessage(messageBean, this)
                    }
                    // The message is stored through ImDataCenter before subscribers of
                    // messageSubject receive it.
                    ImDataCenter.INSTANCE.messageData.saveMessage(msg)
                    a.onNext(msg)
                }
            } else if (ChatEnvelope.PayloadCase.forNumber(chatOneMessage.payloadCase_) == ChatEnvelope.PayloadCase.CHATSIGNAL) {
                val chatSignal: ChatSignal? =
                    if (chatOneMessage.payloadCase_ == 10) chatOneMessage.payload_ as ChatSignal else ChatSignal.DEFAULT_INSTANCE
                if (chatSignal == null) return@lit
                val type: ChatSignalType =
                    ChatSignalType.forNumber(chatSignal.type_) ?: ChatSignalType.UNRECOGNIZED
                val payload: String = chatSignal.payload_
                AppLogger.debug(
                    "IMTrickleCManager",
                    "receive new chatSignal, type:$type, payload: $payload"
                )
                val type1: ChatSignalType =
                    ChatSignalType.forNumber(chatSignal.type_) ?: ChatSignalType.UNRECOGNIZED
                when (type1) {
                    ChatSignalType.MESSAGE_REVOKE_REQ -> {
                        // An empty result means no acknowledgement is sent. Any exception while
                        // parsing or revoking skips the acknowledgement for this envelope.
                        var chatSignalResult = ""
                        try {
                            val revokeRes = MsgRevokeResponseBean()
                            val revokeReq =
                                GsonHolder.getGson().fromJson(chatSignal.payload_, MsgRevokeReqBean::class.java)
                            revokeRes.user_id = revokeReq.user_id
                            // Each revoked message that RevokeHelper returns is emitted so
                            // subscribers can update. Every requested id is added to the response,
                            // even when revokeMessage returned null.
                            revokeReq.revoke.forEach { msgRevokeBaseBean ->
                                msgRevokeBaseBean.source = "longLink"
                                RevokeHelper.revokeMessage(
                                    msgRevokeBaseBean.message_id,
                                    msgRevokeBaseBean.chat_user_id
                                )?.let { msg ->
                                    a.onNext(msg)
                                }
                                revokeRes.message_id.add(msgRevokeBaseBean.message_id)
                            }
                            chatSignalResult = GsonHolder.getGson().toJson(revokeRes)
                        } catch (e: Exception) {
                            AppLogger.error("IMTrickleCManager", "revoke signal convert error: $e")
                            return@lit
                        }

                        if (chatSignalResult.isNotEmpty()) {
                            AppLogger.info(
                                "IMTrickleCManager",
                                "revoke signal ack: $chatSignalResult"
                            )

                            // The acknowledgement repeats the request's signal type, server
                            // sequence and client sequence, and carries the JSON response as its
                            // payload.
                            val ackType: ChatSignalType =
                                ChatSignalType.forNumber(chatSignal.type_) ?: ChatSignalType.UNRECOGNIZED
                            val serverSeq = chatSignal.serverSeq_
                            val clientSeq = chatSignal.clientSeq_
                            val chatSignalAck = SignalAck.DEFAULT_INSTANCE.toBuilder()
                            chatSignalAck.setType(ackType)
                            chatSignalAck.setServerSeq(serverSeq)
                            chatSignalAck.setClientSeq(clientSeq)
                            chatSignalAck.setPayload(chatSignalResult)
                            val sendMessage = UpMessage().apply {
                                timeout = 10000
                                retryCount = 3
                                // The SignalAck is wrapped in a new ChatEnvelope and serialized as
                                // the up-message body.
                                body = ChatEnvelope.DEFAULT_INSTANCE.toBuilder().apply {
                                    setSignalAck(chatSignalAck)
                                }.build().toByteArray()
                                serviceId = "campus25"
                            }
                            // When IMEventBus.loginState is null, nothing is sent, but the
                            // completion line below is still logged.
                            IMEventBus.loginState?.sendMessage(sendMessage, ChatMessageHelper())
                            AppLogger.info("IMTrickleCManager", "revoke signal ack done")
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

}
