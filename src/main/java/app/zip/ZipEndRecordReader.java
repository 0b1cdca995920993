/*
 * Locates a ZIP archive's End of Central Directory record by reading the file's tail and scanning
 * back for the record's signature. findEndRecord returns the record as a little-endian buffer
 * together with its file offset. It returns null when the file is too short or no record matches.
 */
package app.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.HashStringHelpers;

public abstract class ZipEndRecordReader {
    public static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    public static android.util.Pair<ByteBuffer, Long> findEndRecord(RandomAccessFile raf, int maxCommentSize)
            throws IOException {
        // A ZIP comment length is an unsigned 16-bit field, so no larger scan window is
        // meaningful.
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException(HashStringHelpers.concatInt("maxCommentSize: ", maxCommentSize));
        }
        int kMinEOCDRecordSize = 22;
        long archiveSize = raf.length();
        if (archiveSize < kMinEOCDRecordSize) {
            return null;
        }
        // Capacity is 22 plus at most size-22, so fileOffset below is never negative. For a
        // 1000-byte file and 65535, the window is 978 and the whole file is read.
        int maxScanningSize = (int) Math.min(maxCommentSize, archiveSize - kMinEOCDRecordSize);
        ByteBuffer kMinEOCDRecordSizeByteBuffer = ByteBuffer.allocate(kMinEOCDRecordSize + maxScanningSize);
        kMinEOCDRecordSizeByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long fileOffset = archiveSize - kMinEOCDRecordSizeByteBuffer.capacity();
        raf.seek(fileOffset);
        raf.readFully(kMinEOCDRecordSizeByteBuffer.array(),
                kMinEOCDRecordSizeByteBuffer.arrayOffset(),
                kMinEOCDRecordSizeByteBuffer.capacity());
        checkLittleEndian(kMinEOCDRecordSizeByteBuffer);
        int endRecordOffsetInBuffer = -1;
        int kEOCDSignature = 0x06054b50;
        int endRecordStartOffset = kMinEOCDRecordSizeByteBuffer.capacity() - kMinEOCDRecordSize;
        if (endRecordStartOffset >= 0) {
            // Scan backwards; a record only matches if its comment runs exactly to the end of the buffer.
            int maxCommentLength = Math.min(endRecordStartOffset, 0xffff);
            for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength; expectedCommentLength++) {
                int eocdOffset = endRecordStartOffset - expectedCommentLength;
                int offset = kMinEOCDRecordSizeByteBuffer.getInt(eocdOffset);
                if (offset == kEOCDSignature) {
                    // The comment length sits 20 bytes into the record. With a 1000-byte buffer, a
                    // record at 968 with a 10-byte comment matches at expectedCommentLength 10,
                    // since 968+22+10 = 1000.
                    int commentLength =
                            kMinEOCDRecordSizeByteBuffer.getShort(eocdOffset + 8 + 12) & 0xffff;
                    if (commentLength == expectedCommentLength) {
                        endRecordOffsetInBuffer = eocdOffset;
                        break;
                    }
                }
            }
        }
        if (endRecordOffsetInBuffer == -1) {
            return null;
        }
        kMinEOCDRecordSizeByteBuffer.position(endRecordOffsetInBuffer);
        // slice starts at the record but resets byte order to big-endian, so little-endian is set
        // again.
        ByteBuffer endRecord = kMinEOCDRecordSizeByteBuffer.slice();
        endRecord.order(ByteOrder.LITTLE_ENDIAN);
        // Adding the buffer's file offset turns the in-buffer position into the record's absolute
        // offset, which is the byte count before it.
        Long contentLength = fileOffset + endRecordOffsetInBuffer;
        return new android.util.Pair<>(endRecord, contentLength);
    }
}
