package app.graphics.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Single-method interface, so any implementation or lambda can stand in for the decoding step.
 */
public interface BitmapDecoder {
    /**
     * Creates a bitmap from the specified file descriptor.
     *
     * @param fileDescriptor the file descriptor see {@link FileDescriptor} to read the bitmap from
     * @param opts           the options that control the decoding see {@link BitmapFactory.Options}
     * @return the decoded bitmap
     */
    public Bitmap decode(
            FileDescriptor fileDescriptor,
            BitmapFactory.Options opts);
}
