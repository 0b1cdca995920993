/*
 * Pulls motion-photo metadata out of an image's XMP packet. readXmpInfo gets the Xmp attribute
 * through ExifInterface, hands its UTF-8 bytes to p.b and passes that result to parseBrataVioXmp.
 * That method fills an XmpMotionInfo with the BrataVio flag, the timestamps and the length of the
 * container item whose mime starts with video, reading entries one index at a time through
 * parseContainerItem. Read and parse failures caught here are logged and returned as null.
 */
package livephoto2;

import app.codec.n;
import app.codec.o;
import app.codec.p;
import app.codec.t;

import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.adobe.xmp.XMPException;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.LogHelpers;

public final class XmpParser {
    private static final String TAG = "MDC_XmpParser";
    private static final String MOTION_PHOTO_NS = "http://ns.google.com/photos/1.0/camera/";
    private static final String MOTION_PHOTO_CONTAINER_NS = "http://ns.google.com/photos/1.0/container/";
    private static final String MOTION_PHOTO_CONTAINER_ITEM_NS = "http://ns.google.com/photos/1.0/container/item/";
    private static final String MOTION_PHOTO_DIR_XPATH = "Container:Directory";
    private static final String MOTION_PHOTO_ITEM_XPATH = "Container:Item";
    /**
     * These BrataVio property names are all looked up under MOTION_PHOTO_NS.
     */
    private static final String MOTION_PHOTO = "BrataVio";
    private static final String MOTION_PHOTO_VERSION = "BrataVioVersion";
    private static final String MOTION_PHOTO_PRESENTATION_TIMESTAMP_US = "BrataVioPresentationTimestampUs";
    private static final String MOTION_PHOTO_VIDEO_TRIM_START_US = "BrataVioVideoTrimStartUs";
    private static final String MOTION_PHOTO_VIDEO_TRIM_END_US = "BrataVioVideoTrimEndUs";
    private static final String MOTION_PHOTO_ITEM_MIME = "Item:Mime";
    private static final String MOTION_PHOTO_ITEM_SEMANTIC = "Item:Semantic";
    private static final String MOTION_PHOTO_ITEM_LENGTH = "Item:Length";
    private static final String MOTION_PHOTO_ITEM_PADDING = "Item:Padding";

    static {
        // Runs once at class load, before any parse. It pairs each namespace with a prefix, and
        // Container and Item match the prefixes used in the path constants above. An XMPException
        // is only logged, so the class still loads.
        t schemaRegistry = z0.e.a;
        try {
            schemaRegistry.d(MOTION_PHOTO_NS, "GCamera");
            schemaRegistry.d(MOTION_PHOTO_CONTAINER_NS, "Container");
            schemaRegistry.d(MOTION_PHOTO_CONTAINER_ITEM_NS, "Item");
        } catch (XMPException e) {
            Log.e(TAG, "exception   --->   " + e.getMessage());
        }
    }

    /**
     * Reads from the stream's current position, which is why VideoSegmentReader takes available()
     * first. Returns null when there is no Xmp attribute, when parsing yields null, or on
     * IOException or XMPException.
     */
    public static XmpMotionInfo readXmpInfo(FileInputStream fileInputStream) {
        try {
            ExifInterface exifInterface = new ExifInterface(fileInputStream);
            String attribute = exifInterface.getAttribute("Xmp");
            if (TextUtils.isEmpty(attribute)) {
                return null;
            }
            // The attribute text is encoded as UTF-8 bytes before it goes to p.b.
            byte[] bytes = attribute.getBytes(StandardCharsets.UTF_8);
            t schemaRegistry = z0.e.a;
            Pair<o, XmpMotionInfo> result = parseBrataVioXmp(p.b(bytes));
            if (result == null) {
                return null;
            }
            return result.second;
        } catch (IOException | XMPException e) {
            LogHelpers.logExceptionMessage(e, new StringBuilder("getXmpInfo error:"), TAG);
            return null;
        }
    }

    /**
     * Absent properties fall back to BrataVio 0, timestamp -1, trim start 0 and trim end
     * 1,000,000 us. A non-numeric value makes the whole call return null instead of a partial
     * result.
     */
    public static Pair<o, XmpMotionInfo> parseBrataVioXmp(o xmpMeta) {
        try {
            XmpMotionInfo xmpMotionInfo = new XmpMotionInfo();
            n brataVioProperty = xmpMeta.E(MOTION_PHOTO_NS, MOTION_PHOTO);
            int index = 0;
            // Example: a BrataVio value of "1" gives flag 1, while "yes" throws
            // NumberFormatException and the whole call returns null.
            int brataVioFlag = (brataVioProperty == null || brataVioProperty.b() == null) ? 0 : Integer.parseInt(brataVioProperty.b());
            n versionProperty = xmpMeta.E(MOTION_PHOTO_NS, MOTION_PHOTO_VERSION);
            if (!(versionProperty == null || versionProperty.b() == null)) {
                Integer.parseInt(versionProperty.b());
            }
            n timestampProperty = xmpMeta.E(MOTION_PHOTO_NS, MOTION_PHOTO_PRESENTATION_TIMESTAMP_US);
            // -1 marks a missing timestamp, which VideoSegmentReader replaces with half of
            // durationMs, in microseconds.
            long presentationTimestampUs = (timestampProperty == null || timestampProperty.b() == null) ? -1L : Long.parseLong(timestampProperty.b());
            n trimStartProperty = xmpMeta.E(MOTION_PHOTO_NS, MOTION_PHOTO_VIDEO_TRIM_START_US);
            long trimStartUs = (trimStartProperty == null || trimStartProperty.b() == null) ? 0L : Long.parseLong(trimStartProperty.b());
            n trimEndProperty = xmpMeta.E(MOTION_PHOTO_NS, MOTION_PHOTO_VIDEO_TRIM_END_US);
            long trimEndUs = (trimEndProperty == null || trimEndProperty.b() == null) ? 1000000L : Long.parseLong(trimEndProperty.b());
            xmpMotionInfo.brataVioFlag = brataVioFlag;
            xmpMotionInfo.presentationTimestampUs = presentationTimestampUs;
            xmpMotionInfo.videoTrimStartUs = trimStartUs;
            xmpMotionInfo.videoTrimEndUs = trimEndUs;
            // A count of 0 or less skips the loop and leaves videoLength at 0, which
            // VideoSegmentReader rejects with an IOException when BrataVio is nonzero.
            int directoryCount = xmpMeta.d(MOTION_PHOTO_DIR_XPATH);
            if (directoryCount > 0) {
                ArrayList arrayList = new ArrayList();
                while (index < directoryCount) {
                    XmpMotionInfo.ContainerItem containerItem = parseContainerItem(xmpMeta, index);
                    // Only the mime prefix is checked, and if several items start with video, the
                    // last one's length wins. Example: image/jpeg followed by video/mp4 with
                    // length 1200000 gives a videoLength of 1200000.
                    if (containerItem.string.startsWith("video")) {
                        xmpMotionInfo.videoLength = containerItem.length;
                    }
                    arrayList.add(containerItem);
                    index++;
                }
            }
            // The pair carries the same xmpMeta object that was passed in.
            return new Pair<>(xmpMeta, xmpMotionInfo);
        } catch (XMPException | NumberFormatException e) {
            LogHelpers.logExceptionMessage(e, new StringBuilder("parseBrataVioXmpData exception: "), TAG);
            return null;
        }
    }

    /**
     * Index 0 reads Container:Directory[1]/Container:Item. An absent length reads as 0. A
     * non-numeric length or padding throws NumberFormatException, which parseBrataVioXmp turns
     * into null.
     */
    public static XmpMotionInfo.ContainerItem parseContainerItem(o xmpMeta, int index) {
        XmpMotionInfo.ContainerItem containerItem = new XmpMotionInfo.ContainerItem();
        try {
            // XMP array indices start at 1
            String itemPath = MOTION_PHOTO_DIR_XPATH + "[" + (index + 1) + "]/" + MOTION_PHOTO_ITEM_XPATH;
            n mimeField = xmpMeta.n(itemPath, MOTION_PHOTO_ITEM_MIME);
            String emptyMime = "";
            // An absent mime reads as an empty string, which never matches the caller's video
            // prefix.
            containerItem.string = (mimeField == null || mimeField.b() == null) ? emptyMime : mimeField.b();
            n semanticField = xmpMeta.n(itemPath, MOTION_PHOTO_ITEM_SEMANTIC);
            if (semanticField != null) {
                semanticField.b();
            }
            n lengthField = xmpMeta.n(itemPath, MOTION_PHOTO_ITEM_LENGTH);
            containerItem.length = (lengthField == null || lengthField.b() == null) ? 0 : Integer.parseInt(lengthField.b());
            n paddingField = xmpMeta.n(itemPath, MOTION_PHOTO_ITEM_PADDING);
            if (!(paddingField == null || paddingField.b() == null)) {
                Integer.parseInt(paddingField.b());
            }
        } catch (XMPException e) {
            Log.w(TAG, "parserContainerItem fail: " + e.getMessage());
        }
        return containerItem;
    }
}
