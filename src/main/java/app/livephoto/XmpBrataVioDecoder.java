/*
 * Implements LivePhotoDecoder for images whose XMP marks them as motion photos. isLivePhoto2 needs
 * a non-empty path and a context, and reads the XMP a second time through the file's uri only when
 * the media store pass did not find the value 1. decode2 turns the offset read by AppHelper into a
 * video range at the end of the file. openStream gives the whole file, or null when it cannot be
 * opened, and no state is kept beyond the context and the file.
 */
package app.livephoto;

import app.codec.PreviewFrameCallback;
import app.helper.AppHelper;
import app.upload.BrataVioInfo;
import xmp.entry.XmpEntry;
import xmp.metadata.XmpMetadata;
import xmp.reader.XmpReader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soltarex.album.api.data.FileCompat;
import livephoto.LivePhotoBean;
import livephoto.LongRange;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Detects Google motion photos by the XMP BrataVio or MicroVideo flag. It tries the media store
 * entry first, then the file's own uri.
 */
public final class XmpBrataVioDecoder implements LivePhotoDecoder {
    /**
     * Supplies the content resolver for isLivePhoto2; a null context makes that method throw.
     */
    public final Context context;
    public final FileCompat file;

    public XmpBrataVioDecoder(Context context, FileCompat file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public final boolean isLivePhoto2() {
        try {
            FileCompat file = this.file;
            String path = file.getPath();
            if (!TextUtils.isEmpty(path)) {
                Context context = this.context;
                if (context != null) {
                    // Starts true and becomes false only when neither the media store pass nor the
                    // uri pass finds the value 1.
                    boolean isLivePhoto = true;
                    InputStream stream = null;
                    Cursor cursor = null;
                    boolean isBrataVio = false;
                    // First look the image up in the media store and read its XMP from there.
                    try {
                        // Looks up the row whose _data column equals the path; only the first
                        // row's id is used, and -1 stands for no row.
                        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{path}, null);
                        int id;
                        if (cursor != null && cursor.moveToNext()) {
                            id = cursor.getInt(0);
                        } else {
                            id = -1;
                        }
                        if (id != -1) {
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            // Reads the XMP through the content uri of that row rather than
                            // through the raw path.
                            stream = context.getContentResolver().openInputStream(uri);
                            if (stream != null) {
                                Iterator it = XmpReader.parse(stream).getEntries().iterator();
                                while (it.hasNext()) {
                                    XmpMetadata metadata = ((XmpEntry) it.next()).getMetadata();
                                    // Within each entry, BrataVio is checked before MicroVideo,
                                    // and the first entry with either decides. Only the value 1
                                    // counts. A non-numeric value throws and ends this attempt as
                                    // false.
                                    PreviewFrameCallback property = metadata.getProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio");
                                    if (property != null) {
                                        isBrataVio = Integer.parseInt(property.getValue()) == 1;
                                        break;
                                    }
                                    PreviewFrameCallback property2 = metadata.getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
                                    if (property2 != null) {
                                        isBrataVio = Integer.parseInt(property2.getValue()) == 1;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here only prints and leaves isBrataVio false, which moves
                        // on to the uri check.
                        e.printStackTrace();
                    } finally {
                        // Both resources are closed here whatever happened; an error while closing
                        // the stream is printed, not thrown.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!isBrataVio) {
                        // Fall back to reading the XMP through the file's own uri.
                        Uri uri = file.toUri();
                        // A null uri throws out of isLivePhoto2, unlike failures inside the media
                        // store pass.
                        if (uri == null) {
                            throw new NullPointerException("input param is invalid, context or uri is null");
                        }
                        boolean isBrataVioByUri;
                        // Same entry loop as above; try-with-resources closes the stream, and any
                        // exception, a non-numeric value included, counts as false.
                        try (InputStream uriStream = context.getContentResolver().openInputStream(uri)) {
                            isBrataVioByUri = false;
                            Iterator it2 = XmpReader.parse(uriStream).getEntries().iterator();
                            while (it2.hasNext()) {
                                XmpMetadata metadata2 = ((XmpEntry) it2.next()).getMetadata();
                                PreviewFrameCallback property3 = metadata2.getProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio");
                                if (property3 != null) {
                                    isBrataVioByUri = Integer.parseInt(property3.getValue()) == 1;
                                    break;
                                }
                                PreviewFrameCallback property4 = metadata2.getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
                                if (property4 != null) {
                                    isBrataVioByUri = Integer.parseInt(property4.getValue()) == 1;
                                    break;
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            isBrataVioByUri = false;
                        }
                        if (!isBrataVioByUri) {
                            isLivePhoto = false;
                        }
                    }
                    return isLivePhoto;
                }
            }
            // Reached when the path is empty or the context is null; the NullPointerException
            // leaves through sneakyThrow.
            throw new NullPointerException("input param is invalid,context or filePath is null");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final LivePhotoBean decode2() {
        FileCompat file = this.file;
        AppHelper.readBrataVioInfo(file.getPath());
        // The offset in BrataVioInfo is used as the video length counted back from the end of the
        // file.
        BrataVioInfo brataVioInfo = AppHelper.readBrataVioInfo(file.getPath());
        LongRange longRange = new LongRange();
        long length = file.length();
        long offset = brataVioInfo.offset;
        // For a 5000000-byte file and offset 1200000, start is 3800000 and end is 1200000; end
        // holds the length, as in the other decoders.
        longRange.start = length - offset;
        longRange.end = offset;
        return new LivePhotoBean(null, longRange, null, 5);
    }

    @Override
    public final InputStream openStream() {
        String path = this.file.getPath();
        // An empty path throws before opening; a failed open only prints and returns null, so
        // callers must check for null.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("Input parameter is not available, photo path is null");
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInputStream;
    }

    /**
     * Nothing to free, because nothing is cached between calls.
     */
    @Override
    public final void release() {
    }

    /**
     * Rethrows any Throwable undeclared through an erased cast, which lets isLivePhoto2 pass its
     * NullPointerException and IO errors out unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
