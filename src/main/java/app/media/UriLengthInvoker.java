package app.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import kotlin.jvm.functions.Function0;

/**
 * The byte-length lookups for a Uri that HighVersionExternalFile.length() tries, split out of the
 * shared Function0 classes (ChatActionInvoker, UiActionInvoker and MapMarkerTask, id 0 each). The
 * id picks the lookup; first is the Context and second the Uri.
 */
public final class UriLengthInvoker implements Function0 {
    public static final int CONTENT_SIZE = 0;
    public static final int FILE_STAT_SIZE = 1;
    public static final int ASSET_LENGTH = 2;

    public final int id;
    public final Object first, second;

    public UriLengthInvoker(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            // Returns the _size column of the Uri's first row. It returns -1 when there is no
            // cursor, no such column or no rows, or when the query throws.
            case CONTENT_SIZE: {
                Uri uri = (Uri) second;
                Cursor cursor = null;
                long j = -1;
                try {
                    cursor = ((Context) first).getContentResolver()
                            .query(uri, new String[]{"_size"}, null, null, null);
                    if (cursor == null) {
                        throw new Exception("Content provider returned null or crashed");
                    }
                    int columnIndex = cursor.getColumnIndex("_size");
                    if (columnIndex != -1 && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        j = cursor.getLong(columnIndex);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return j;
            }
            // Returns the descriptor's stat size, or -1 on any failure. The stat size itself is -1
            // when the descriptor is not a file.
            case FILE_STAT_SIZE: {
                Uri uri = (Uri) second;
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    parcelFileDescriptor = ((Context) first).getContentResolver().openFileDescriptor(uri, "r");
                    if (parcelFileDescriptor == null) {
                        throw new Exception("Content provider recently crashed");
                    }
                    return parcelFileDescriptor.getStatSize();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1L;
                } finally {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // A null descriptor is turned into an exception so that it takes the same -1L path as
            // other failures. A descriptor of unknown length also reports -1.
            default: {
                Uri uri = (Uri) second;
                AssetFileDescriptor afd = null;
                try {
                    afd = ((Context) first).getContentResolver().openAssetFileDescriptor(uri, "r");
                    if (afd == null) {
                        throw new Exception("Content provider recently crashed");
                    }
                    return afd.getLength();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1L;
                } finally {
                    if (afd != null) {
                        try {
                            afd.close();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
