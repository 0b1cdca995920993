package app.jpeg;

import app.codec.t;

import app.cache3.CacheChecker;
import app.mpf.BaseTask;
import app.segment.JpegSegment;
import app.segment.JpegSegmentReader;
import app.segment.JpegXmpChecker;
import app.upload.SdkHelper;

import android.util.Log;

import c1.f;

import com.adobe.xmp.XMPException;

import fz.m;

import io.file.LocalFileSource;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import z0.c_2;
import z0.e;

public final class JpegLiveWriter {
    public final String filePath;
    public final CacheChecker metadata;
    public List<JpegSegment> segments;

    public JpegLiveWriter(String path) {
        this.filePath = path;
        CacheChecker cacheChecker = new CacheChecker(new LocalFileSource(path));
        this.metadata = cacheChecker;
        this.segments = (List) cacheChecker.lazyReader.getValue();
        try {
            t schemaRegistry = e.a;
            schemaRegistry.d("http://ns.google.com/photos/1.0/camera/", "GCamera");
            schemaRegistry.d("http://ns.oplus.com/photos/1.0/camera/", "OpCamera");
            schemaRegistry.d("http://ns.google.com/photos/1.0/container/", "Container");
            schemaRegistry.d("http://ns.google.com/photos/1.0/container/item/", "Item");
            schemaRegistry.d("http://ns.adobe.com/hdr-gain-map/1.0/", "hdrgm");
        } catch (XMPException exception) {
            Log.e("OLIVE.JpegOLiveWriter", "[init] failed xmp registerNamespace");
        }
    }

    // Index of the last segment with the given marker, or -1.
    public static int indexOfMarker(int marker, List list) {
        int size = list.size();
        int found = -1;
        for (int i = 0; i < size; i++) {
            if (((JpegSegment) list.get(i)).marker == marker) {
                found = i;
            }
        }
        return found;
    }

    // Replaces the APP2 segment carrying the MPF signature, or inserts a new one after the last APP2/APP1/APP0.
    public static List setExifSegment(List list, BaseTask baseTask) throws IOException {
        byte[] payload;
        if (list.size() <= 1) {
            return null;
        }
        payload = baseTask.toBytes();
        JpegSegment jpegSegment = new JpegSegment();
        jpegSegment.marker = 226;
        jpegSegment.length = payload.length + 2;
        jpegSegment.data = payload;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (((JpegSegment) list.get(i)).marker == 226) {
                byte[] existing = ((JpegSegment) list.get(i)).getData();
                boolean isMpf = false;
                if (existing.length >= 4) {
                    byte[] signature = new byte[4];
                    System.arraycopy(existing, 0, signature, 0, 4);
                    if (Arrays.equals(signature, SdkHelper.mpfSignature)) {
                        isMpf = true;
                    }
                }
                if (isMpf) {
                    list.set(i, jpegSegment);
                    return list;
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        int indexOfMarker = indexOfMarker(226, list);
        if (indexOfMarker == -1) {
            indexOfMarker = indexOfMarker(225, list);
        }
        if (indexOfMarker == -1) {
            indexOfMarker = indexOfMarker(224, list);
        }
        int insertAt = (indexOfMarker != -1 ? indexOfMarker : 0) + 1;
        if (insertAt > list.size()) {
            insertAt = list.size();
        }
        arrayList.addAll(list.subList(0, insertAt));
        arrayList.add(jpegSegment);
        arrayList.addAll(list.subList(insertAt, list.size()));
        return arrayList;
    }

    // Replaces the XMP APP1 segment, or inserts a new one after the last APP1/APP0.
    public static List setXmpSegment(List list, c_2 xmpMeta) {
        byte[] serialized;
        if (list.size() <= 1) {
            return null;
        }
        try {
            f options = new f();
            options.g(64, true);
            options.g(16, true);
            serialized = e.a(xmpMeta, options);
        } catch (XMPException exception) {
            return null;
        }
        if (serialized.length > 65502) {
            return null;
        }
        // 29 bytes: XMP namespace header including the trailing NUL
        byte[] header = "http://ns.adobe.com/xap/1.0/\u0000".getBytes(f20.a_2.a);
        int length = serialized.length + 29;
        byte[] payload = new byte[length];
        System.arraycopy(header, 0, payload, 0, 29);
        System.arraycopy(serialized, 0, payload, 29, serialized.length);
        JpegSegment jpegSegment = new JpegSegment();
        jpegSegment.marker = 225;
        jpegSegment.length = length + 2;
        jpegSegment.data = payload;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (((JpegSegment) list.get(i)).marker == 225) {
                Logger logger = JpegXmpChecker.logger;
                if (JpegXmpChecker.isXmp(((JpegSegment) list.get(i)).getData())) {
                    list.set(i, jpegSegment);
                    return list;
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        int indexOfMarker = indexOfMarker(225, list);
        if (indexOfMarker == -1) {
            indexOfMarker = indexOfMarker(224, list);
        }
        if (indexOfMarker == -1) {
            indexOfMarker = 0;
        } else {
            indexOfMarker++;
        }
        arrayList.addAll(list.subList(0, indexOfMarker));
        arrayList.add(jpegSegment);
        arrayList.addAll(list.subList(indexOfMarker, list.size()));
        return arrayList;
    }

    // Writes SOI and the segments, closes the stream, then re-reads the segments from the file.
    public final void writeJpeg(FileOutputStream fileOutputStream, List list) throws IOException {
        try {
            fileOutputStream.write(255);
            fileOutputStream.write(216);
            for (JpegSegment jpegSegment : (List<JpegSegment>) list) {
                fileOutputStream.write(255);
                fileOutputStream.write(jpegSegment.marker);
                int length = jpegSegment.length;
                if (length > 0) {
                    fileOutputStream.write(length >> 8);
                    fileOutputStream.write(length & 255);
                }
                fileOutputStream.write(jpegSegment.getData());
            }
            m unit = m.a;
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                wy.a_2.p(fileOutputStream, error);
            }
        }
        wy.a_2.p(fileOutputStream, null);
        FileInputStream fileInputStream = new FileInputStream(this.filePath);
        try {
            this.segments = JpegSegmentReader.read(fileInputStream, false);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                wy.a_2.p(fileInputStream, error);
            }
        }
        wy.a_2.p(fileInputStream, null);
    }
}
