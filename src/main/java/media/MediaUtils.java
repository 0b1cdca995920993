/*
 * Reads a JPEG's motion-photo properties from its XMP, and rewrites a JPEG's XMP by splitting the
 * file into marker sections, swapping the XMP section's payload and writing the sections back, in
 * that order (readSections, replaceXmp, writeSections). A Section holds only the payload after the
 * marker and length bytes; writeSections derives the length again from the payload. The scan
 * section is the exception: it holds the rest of the file exactly as read.
 */
package media;

import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.SerializeOptions;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import livephoto3.LivePhotoInfo;

/** JPEG section and motion-photo XMP helpers used by livephoto3.LivePhotoHelper. */
public final class MediaUtils {
    private static final String CAMERA_NS = "http://ns.google.com/photos/1.0/camera/";
    private static final String XMP_HEADER = "http://ns.adobe.com/xap/1.0/\0";

    public static final class Section {
        public int marker;
        public byte[] data;

        Section(int marker, byte[] data) {
            this.marker = marker;
            this.data = data;
        }
    }

    /** Reads the GCamera motion-photo properties of the image's XMP; null when it has none. */
    public static LivePhotoInfo parseLivePhotoInfo(String path) {
        try {
            // ExifInterface returns null here when the image carries no XMP.
            byte[] xmp = new ExifInterface(path).getAttributeBytes(ExifInterface.TAG_XMP);
            if (xmp == null) {
                return null;
            }
            XMPMeta meta = XMPMetaFactory.parseFromBuffer(xmp);
            LivePhotoInfo info = new LivePhotoInfo();
            // A file with both property sets is read through the MicroVideo branch, and microVideo
            // is set true only in the BrataVio branch.
            if (meta.doesPropertyExist(CAMERA_NS, "MicroVideo")) {
                info.type = intOf(meta, "MicroVideo");
                info.version = intOf(meta, "MicroVideoVersion");
                info.videoOffset = intOf(meta, "MicroVideoOffset");
                info.videoPresentationTimestampUs = meta.doesPropertyExist(CAMERA_NS, "MicroVideoPresentationTimestampUs")
                        ? meta.getPropertyLong(CAMERA_NS, "MicroVideoPresentationTimestampUs") : 0;
            } else if (meta.doesPropertyExist(CAMERA_NS, "BrataVio")) {
                info.microVideo = true;
                info.type = intOf(meta, "BrataVio");
                info.version = intOf(meta, "BrataVioVersion");
                info.videoOffset = intOf(meta, "BrataVioOffset");
                info.videoPresentationTimestampUs = meta.doesPropertyExist(CAMERA_NS, "BrataVioPresentationTimestampUs")
                        ? meta.getPropertyLong(CAMERA_NS, "BrataVioPresentationTimestampUs") : 0;
            } else {
                return null;
            }
            return info;
        } catch (IOException | XMPException | RuntimeException e) {
            Log.e("MediaUtils", "parseLivePhotoInfo " + path + ": " + e);
            return null;
        }
    }

    private static int intOf(XMPMeta meta, String name) throws XMPException {
        // A missing property reads as 0 instead of failing the whole parse.
        return meta.doesPropertyExist(CAMERA_NS, name) ? meta.getPropertyInteger(CAMERA_NS, name) : 0;
    }

    /** Splits a JPEG into its marker sections; the scan and the rest of the file form the last one. */
    public static ArrayList<Section> readSections(InputStream in, boolean metaOnly) {
        ArrayList<Section> sections = new ArrayList<>();
        try (DataInputStream din = new DataInputStream(in)) {
            // The stream must open with the start-of-image marker bytes; anything else is not
            // treated as a JPEG.
            if (din.readUnsignedByte() != 0xFF || din.readUnsignedByte() != 0xD8) {
                return null;
            }
            while (true) {
                // Every section must start with 0xFF; any other byte at that point gives null.
                if (din.readUnsignedByte() != 0xFF) {
                    return null;
                }
                int marker = din.readUnsignedByte();
                // At the start-of-scan marker the remaining stream (scan header, image data,
                // trailing bytes) becomes one section, or is left out when metaOnly is set.
                if (marker == 0xDA) {
                    if (!metaOnly) {
                        ByteArrayOutputStream rest = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = din.read(buf)) > 0; ) {
                            rest.write(buf, 0, n);
                        }
                        sections.add(new Section(marker, rest.toByteArray()));
                    }
                    return sections;
                }
                // The length field counts its own two bytes, so a field of 16 gives a 14-byte
                // payload.
                byte[] data = new byte[din.readUnsignedShort() - 2];
                din.readFully(data);
                sections.add(new Section(marker, data));
            }
        } catch (IOException e) {
            Log.e("MediaUtils", "readSections: " + e);
            return null;
        }
    }

    /** Puts meta in the XMP APP1 section, replacing the old one or adding it after the first section. */
    public static ArrayList<Section> replaceXmp(ArrayList<Section> sections, XMPMeta meta) {
        // A null from readSections passes straight through, so the calls can be chained.
        if (sections == null) {
            return null;
        }
        byte[] xmp;
        try {
            xmp = XMPMetaFactory.serializeToBuffer(meta, new SerializeOptions().setUseCompactFormat(true).setOmitPacketWrapper(true));
        } catch (XMPException e) {
            Log.e("MediaUtils", "replaceXmp: " + e);
            return null;
        }
        byte[] header = XMP_HEADER.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[header.length + xmp.length];
        System.arraycopy(header, 0, data, 0, header.length);
        System.arraycopy(xmp, 0, data, header.length, xmp.length);
        for (Section s : sections) {
            // Only an APP1 whose first bytes equal the XMP header counts, and only the first such
            // section is replaced.
            if (s.marker == 0xE1 && new String(s.data, 0, Math.min(s.data.length, header.length), StandardCharsets.UTF_8).equals(XMP_HEADER)) {
                s.data = data;
                return sections;
            }
        }
        sections.add(sections.isEmpty() ? 0 : 1, new Section(0xE1, data));
        return sections;
    }

    /**
     * No end-of-image marker is written; the scan section's raw bytes already carry the rest of
     * the original file.
     */
    public static void writeSections(OutputStream out, ArrayList<Section> sections) throws IOException {
        out.write(0xFF);
        out.write(0xD8);
        for (Section s : sections) {
            out.write(0xFF);
            out.write(s.marker);
            // The scan section already holds its own length bytes as read, so none are added.
            if (s.marker != 0xDA) {
                // The big-endian length is payload plus two: a 14-byte payload writes 0x00 then
                // 0x10.
                int len = s.data.length + 2;
                out.write(len >> 8);
                out.write(len & 0xFF);
            }
            out.write(s.data);
        }
    }

    /**
     * A null argument is ignored, and a failed close is only logged.
     */
    public static void closeSilently(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Log.e("MediaUtils", "close: " + e);
            }
        }
    }
}
