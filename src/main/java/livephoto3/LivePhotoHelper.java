/*
 * Splits a combined live photo file into a still image and its trailing video, removes the
 * live-photo markers from the image, and recognizes live photos from EXIF tags or from the parsed
 * file. splitLivePhoto gets the video offset from MediaUtils.parseLivePhotoInfo and copies out two
 * byte ranges. It checks the video with hasVideo and then rewrites the image's EXIF and XMP, using
 * closeQuietly and deleteFile for cleanup on each failure path. The static block registers the
 * GCamera and MiCamera XMP namespaces when the class loads, so this happens before any method here
 * runs.
 */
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
    /**
     * A type value of 0; isLivePhoto's fallback accepts only type 1.
     */
    public static final int unknownType = 0;

    /**
     * Returns true only when MediaMetadataRetriever reports a non-empty duration. An empty path,
     * or any failure to open or read the source, is logged and gives false.
     */
    public static boolean hasVideo(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);
            return !TextUtils.isEmpty(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.e("LivePhotoImp", "checkVideoAvailable err ", e);
            return false;
        } finally {
            mediaMetadataRetriever.close();
            mediaMetadataRetriever.release();
        }
    }

    /**
     * Prints an IOException instead of throwing it, so later cleanup steps still run.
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
     * Splits path into a still image (imagePath) and a video (videoPath); either output path may be
     * null or empty to skip that part. Returns the parsed info only when videoPath turns out to hold
     * a playable video; otherwise returns null and both outputs are deleted.
     */
    public static LivePhotoInfo splitLivePhoto(String path, String imagePath, String videoPath) {
        LivePhotoInfo info = MediaUtils.parseLivePhotoInfo(path);
        // A non-positive offset means there is no video to cut out, so the method returns before
        // any output file is created.
        if (info == null || info.videoOffset <= 0) {
            return null;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream videoOutputStream = null;
        FileOutputStream imageOutputStream = null;
        File file = new File(path);
        boolean videoFound = false;
        // videoOffset counts bytes from the end of the file. For a 5,000,000-byte file with
        // videoOffset 3,000,000, imageLength is 2,000,000: bytes 0 to 1,999,999 go to the image
        // and the last 3,000,000 go to the video.
        long imageLength = file.length() - ((long) info.videoOffset);
        if (path != null && !path.isEmpty()) {
            try {
                fileInputStream = new FileInputStream(file);
                imageOutputStream = (imagePath == null || imagePath.isEmpty()) ? null : new FileOutputStream(imagePath);
                if (videoPath != null && !videoPath.isEmpty()) {
                    videoOutputStream = new FileOutputStream(videoPath);
                }
                long fileLength = new File(path).length();
                if (imageLength < fileLength) {
                    // The whole file is held in one array, so the int casts here and below assume
                    // it fits in an int.
                    byte[] bytes = new byte[((int) fileLength)];
                    fileInputStream.read(bytes);
                    if (imageOutputStream != null) {
                        imageOutputStream.write(bytes, 0, (int) imageLength);
                    }
                    if (videoOutputStream != null) {
                        videoOutputStream.write(bytes, (int) imageLength, (int) (fileLength - imageLength));
                    }
                    // With no video output path, hasVideo gets a null or empty path and returns
                    // false, so the image output is deleted too and the method returns null.
                    videoFound = hasVideo(videoPath);
                    closeQuietly(fileInputStream);
                    closeQuietly(imageOutputStream);
                    closeQuietly(videoOutputStream);
                    if (!videoFound) {
                        deleteFile(imagePath);
                        deleteFile(videoPath);
                    }
                } else {
                    closeQuietly(fileInputStream);
                    closeQuietly(imageOutputStream);
                    closeQuietly(videoOutputStream);
                    deleteFile(imagePath);
                    deleteFile(videoPath);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(fileInputStream);
                closeQuietly(imageOutputStream);
                closeQuietly(videoOutputStream);
                deleteFile(imagePath);
                deleteFile(videoPath);
                return null;
            } catch (Throwable th) {
                closeQuietly(fileInputStream);
                closeQuietly(imageOutputStream);
                closeQuietly(videoOutputStream);
                deleteFile(imagePath);
                deleteFile(videoPath);
                throw th;
            }
        }
        // The extracted still must no longer be flagged as a live photo, so the EXIF flags and the
        // GCamera XMP properties are removed from it.
        if (videoFound && imagePath != null && !imagePath.isEmpty()) {
            ExifInterface exif;
            XMPMeta xmpMeta;
            try {
                exif = new ExifInterface(imagePath);
                // Setting a tag to null removes it, and saveAttributes writes the change before
                // the XMP is read back below.
                exif.setAttribute("brataVio", null);
                exif.setAttribute("livePhoto", null);
                exif.saveAttributes();
                xmpMeta = XMPMetaFactory.parseFromBuffer(exif.getAttributeBytes(ExifInterface.TAG_XMP));
            } catch (IOException | XMPException e) {
                // Failures here are rethrown unchecked rather than returning null, and both output
                // files are left in place.
                throw new RuntimeException(e);
            }
            // Which set of GCamera XMP properties is removed depends on info.microVideo.
            if (!info.microVideo) {
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs");
            } else {
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioVersion");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioPresentationTimestampUs");
            }
            ArrayList sections;
            try {
                // The image's sections are reread and rewritten with the edited XMP in place; a
                // read failure leaves the EXIF-edited file as it is, and a write failure discards
                // both outputs.
                sections = MediaUtils.replaceXmp(MediaUtils.readSections(new FileInputStream(imagePath), false), xmpMeta);
            } catch (FileNotFoundException e) {
                Log.e("o", "Could not read from " + imagePath + ": " + e);
                sections = null;
            }
            if (sections != null) {
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(imagePath);
                    MediaUtils.writeSections(outputStream, sections);
                } catch (IOException e) {
                    Log.e("o", "Could not write to " + imagePath + ": " + e);
                    // The stream is closed before the delete, and the finally block then closes it
                    // again without harm.
                    MediaUtils.closeSilently(outputStream);
                    deleteFile(imagePath);
                    deleteFile(videoPath);
                    // Clearing the flag makes the method return null after the outputs are gone.
                    videoFound = false;
                } finally {
                    MediaUtils.closeSilently(outputStream);
                }
            }
        }
        if (videoFound) {
            return info;
        }
        return null;
    }

    /**
     * A null path or a missing file is ignored, and the result of delete is not checked.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            try {
                File file = new File(path);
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
    public static boolean isLivePhoto(String path) {
        boolean result = false;
        try {
            ExifInterface exif = new ExifInterface(path);
            String livePhotoValue = exif.getAttribute("livePhoto");
            int brataVioFlag = 0;
            int flag = 0;
            if (livePhotoValue != null) {
                try {
                    flag = Integer.parseInt(livePhotoValue);
                } catch (NumberFormatException ex) {
                    flag = 0;
                }
            }
            if (flag != 1) {
                String brataVioValue = exif.getAttribute("brataVio");
                if (brataVioValue != null) {
                    try {
                        brataVioFlag = Integer.parseInt(brataVioValue);
                    } catch (NumberFormatException ex) {
                        brataVioFlag = 0;
                    }
                }
                flag = brataVioFlag;
            }
            // A tag value of 1 settles the answer without reading the file structure.
            result = flag == 1;
            if (!result) {
                LivePhotoInfo info = MediaUtils.parseLivePhotoInfo(path);
                // Fallback for files without the tags: a parsed type of 1 with a positive video
                // offset also counts.
                if (info != null && info.videoOffset > 0 && info.type == 1) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception leaves result at its last value, which is false unless the tag check
            // already set it.
            e.printStackTrace();
        }
        return result;
    }

    static {
        // Registering the prefixes lets XMP paths in these namespaces be written with GCamera and
        // MiCamera prefixes. A registration failure is discarded and loading continues.
        try {
            XMPSchemaRegistry registry = XMPMetaFactory.getSchemaRegistry();
            registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "GCamera");
            registry.registerNamespace("http://ns.xiaomi.com/photos/1.0/camera/", "MiCamera");
        } catch (XMPException e) {
            e.toString();
        }
    }
}
