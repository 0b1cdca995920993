package xmp;

import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.SerializeOptions;

import java.io.IOException;
import java.io.InputStream;

/** Reads an image's XMP packet (its JPEG APP1 "http://ns.adobe.com/xap/1.0/" section) with Adobe's XMP core. */
public final class XmpUtil {
    /** The header that opens a JPEG's XMP section. */
    public static final String xmpHeader = "http://ns.adobe.com/xap/1.0/\0";

    private XmpUtil() {
    }

    /** The XMP of the image in [stream]; null when it has none or it can't be read. */
    public static XMPMeta readXmpMeta(InputStream stream) {
        try {
            byte[] xmp = new ExifInterface(stream).getAttributeBytes(ExifInterface.TAG_XMP);
            return xmp == null ? null : XMPMetaFactory.parseFromBuffer(xmp);
        } catch (IOException | XMPException e) {
            Log.e(XmpLog.formatTag("XmpUtil"), "Could not read xmp: " + e);
            return null;
        }
    }

    /** The XMP as text (an x:xmpmeta element, simple properties as attributes), or null. */
    public static String serializeMeta(XMPMeta meta) {
        try {
            return XMPMetaFactory.serializeToString(meta, new SerializeOptions().setUseCompactFormat(true).setOmitPacketWrapper(true));
        } catch (XMPException e) {
            Log.e(XmpLog.formatTag("XmpUtil"), "Could not serialize xmp: " + e);
            return null;
        }
    }
}
