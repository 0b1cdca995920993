package livephoto3;

import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.XMPSchemaRegistry;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.xmp.XMPException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import androidx.exifinterface.media.ExifInterface;

import media.MediaUtils;

public final class LivePhotoHelper {
    public static final int unknownType = 0;

    /**
     * False for a null or empty path and for any file the retriever cannot open; true only when a
     * duration is reported.
     */
    public static boolean hasVideo(String str) throws IOException {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(str);
            // 9 = METADATA_KEY_DURATION
            return !TextUtils.isEmpty(mediaMetadataRetriever.extractMetadata(9));
        } catch (Exception e) {
            Log.e("LivePhotoImp", "checkVideoAvailable err ", e);
            return false;
        } finally {
            mediaMetadataRetriever.close();
            mediaMetadataRetriever.release();
        }
    }

    /**
     * A null argument is ignored, and a failing close is printed rather than thrown, so every
     * cleanup step still runs.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits str into a still image (str2) and a video (str3); either output path may be null or
     * empty to skip that part. Returns the parsed info only when str3 turns out to hold a playable
     * video; otherwise returns null and both outputs are deleted.
     */
    public static LivePhotoInfo splitLivePhoto(String str, String str2, String str3) {
        LivePhotoInfo f = MediaUtils.parseLivePhotoInfo(str);
        if (f == null || f.videoOffset <= 0) {
            return null;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        FileOutputStream fileOutputStream2 = null;
        File file = new File(str);
        boolean z = false;
        // videoOffset is counted back from the end of the file: a 5,000,000 byte file with offset
        // 1,200,000 gives a 3,800,000 byte image followed by a 1,200,000 byte video.
        long length = file.length() - ((long) f.videoOffset);
        if (str != null && !str.isEmpty()) {
            try {
                fileInputStream = new FileInputStream(file);
                fileOutputStream2 = (str2 == null || str2.isEmpty()) ? null : new FileOutputStream(str2);
                if (str3 != null && !str3.isEmpty()) {
                    fileOutputStream = new FileOutputStream(str3);
                }
                long length2 = new File(str).length();
                if (length < length2) {
                    // The whole file is buffered in one array sized by an int cast.
                    byte[] bArr = new byte[((int) length2)];
                    fileInputStream.read(bArr);
                    if (fileOutputStream2 != null) {
                        fileOutputStream2.write(bArr, 0, (int) length);
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.write(bArr, (int) length, (int) (length2 - length));
                    }
                    // The video output is checked before the streams are closed; with no video,
                    // both outputs are removed.
                    z = hasVideo(str3);
                    closeQuietly(fileInputStream);
                    closeQuietly(fileOutputStream2);
                    closeQuietly(fileOutputStream);
                    if (!z) {
                        deleteFile(str2);
                        deleteFile(str3);
                    }
                } else {
                    closeQuietly(fileInputStream);
                    closeQuietly(fileOutputStream2);
                    closeQuietly(fileOutputStream);
                    deleteFile(str2);
                    deleteFile(str3);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(fileInputStream);
                closeQuietly(fileOutputStream2);
                closeQuietly(fileOutputStream);
                deleteFile(str2);
                deleteFile(str3);
                return null;
            } catch (Throwable th) {
                closeQuietly(fileInputStream);
                closeQuietly(fileOutputStream2);
                closeQuietly(fileOutputStream);
                deleteFile(str2);
                deleteFile(str3);
                throw th;
            }
        }
        if (z && str2 != null && !str2.isEmpty()) {
            ExifInterface hVar;
            XMPMeta w;
            try {
                // The live and motion flags are removed so the extracted still is no longer
                // reported by isLivePhoto; an IOException here escapes as an unchecked exception.
                hVar = new ExifInterface(str2);
                hVar.setAttribute("brataVio", null);
                hVar.setAttribute("livePhoto", null);
                hVar.saveAttributes();
                w = XMPMetaFactory.parseFromBuffer(hVar.getAttributeBytes(ExifInterface.TAG_XMP));
            } catch (IOException | XMPException e) {
                throw new RuntimeException(e);
            }
            // Which set of GCamera XMP properties is removed depends on f.microVideo.
            if (!f.microVideo) {
                w.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion");
                w.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
                w.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset");
                w.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs");
            } else {
                w.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioVersion");
                w.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio");
                w.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioPresentationTimestampUs");
            }
            new ArrayList<>();
            ArrayList arrayList;
            try {
                // The image's sections are reread and rewritten with the edited XMP in place; a
                // read failure leaves the EXIF-edited file as it is, and a write failure discards
                // both outputs.
                arrayList = MediaUtils.replaceXmp(MediaUtils.readSections(new FileInputStream(str2), false), w);
            } catch (FileNotFoundException e) {
                Log.e("o", "Could not read from " + str2 + ": " + e);
                arrayList = null;
            }
            if (arrayList != null) {
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(str2);
                    MediaUtils.writeSections(outputStream, arrayList);
                } catch (IOException e) {
                    Log.e("o", "Could not write to " + str2 + ": " + e);
                    MediaUtils.closeSilently(outputStream);
                    deleteFile(str2);
                    deleteFile(str3);
                    z = false;
                } finally {
                    MediaUtils.closeSilently(outputStream);
                }
            }
        }
        if (z) {
            return f;
        }
        return null;
    }

    /**
     * A null path or an absent file does nothing; a failed delete is not reported.
     */
    public static void deleteFile(String str) {
        if (str != null) {
            try {
                File file = new File(str);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The livePhoto EXIF value wins; brataVio is read only when it is not 1, and a value that
     * cannot be parsed counts as 0.
     */
    public static boolean isLivePhoto(String str) {
        boolean z = false;
        try {
            ExifInterface hVar = new ExifInterface(str);
            String q = hVar.getAttribute("livePhoto");
            int i = 0;
            int e = 0;
            if (q != null) {
                try {
                    e = Integer.parseInt(q);
                } catch (NumberFormatException ex) {
                    e = 0;
                }
            }
            if (e != 1) {
                String q2 = hVar.getAttribute("brataVio");
                if (q2 != null) {
                    try {
                        i = Integer.parseInt(q2);
                    } catch (NumberFormatException ex) {
                        i = 0;
                    }
                }
                e = i;
            }
            z = e == 1;
            // Without either flag, the file still counts when its parsed info has type 1 and a
            // positive video offset.
            if (!z) {
                LivePhotoInfo f = MediaUtils.parseLivePhotoInfo(str);
                if (f != null && f.videoOffset > 0 && f.type == 1) {
                    return true;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return z;
    }

    static {
        // The prefixes are registered once at class load so XMP using these namespaces can be
        // written with them; a registration failure is ignored.
        try {
            XMPSchemaRegistry registry = XMPMetaFactory.getSchemaRegistry();
            registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "GCamera");
            registry.registerNamespace("http://ns.xiaomi.com/photos/1.0/camera/", "MiCamera");
        } catch (XMPException e) {
            e.toString();
        }
    }
}
