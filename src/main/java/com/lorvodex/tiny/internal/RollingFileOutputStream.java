/*
 * Writes bytes into a RandomAccessFile and can move the current file to a numbered segment name,
 * then open a new file, counting segments in segmentIndex. In the offset/count write, the sign of
 * position decides whether rotate runs before the bytes go out. rotate builds the segment path
 * from values read off the current path, passes the old handle to VoidInvoker.invokeVoid, throws
 * IOException if a flag read for the segment path is set or if StorageKeys.strictFlag returns
 * false, then opens a file at a label read from the old path and increments segmentIndex. rotate
 * and size rethrow failures through sneakyThrow without wrapping.
 */
package com.lorvodex.tiny.internal;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Rolling file {@link OutputStream}.
 * <p>
 * The rolling file supports splitting one large file into files segments.
 */
public class RollingFileOutputStream extends OutputStream implements LengthSource {
    /**
     * Path to the current file segment.
     */
    public File path;
    /**
     * File handle.
     */
    public RandomAccessFile file;
    /**
     * Its sign drives write: non-negative means rotate before writing, negative means append in
     * place.
     */
    public long position;
    /**
     * The segment number.
     */
    public int segmentIndex;


    @Override
    public void write(int singleByte) throws IOException {
        // The int is narrowed to its low 8 bits, as the OutputStream contract requires, and sent
        // on as a one-element array.
        OutputStreamBridge.write(this, new byte[] {(byte) singleByte});
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        OutputStreamBridge.write(this, buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        // Zero or negative counts return at once, so they never rotate or touch the file.
        if (count <= 0) {
            return;
        }
        // After a rotating write position equals count, still non-negative; for example, writing
        // 10 bytes and then 5 rotates twice, ending with position 5.
        if (position >= 0) {
            rotate();
            VoidValues.writeBytes(file, buffer, offset, count);
            position = count;
            return;
        }
        // throw null raises NullPointerException, so a write that would carry a negative position
        // above zero fails before anything is written.
        if (position + (long) count > 0) {
            throw null;
        }
        VoidValues.writeBytes(file, buffer, offset, count);
        // Only this path accumulates; for example, position -100 and count 40 gives -60.
        position += count;
    }

    @Override
    public long size() throws IOException {
        try {
            // The long comes from an accessor invoked on the file handle; any failure it raises
            // leaves unwrapped.
            return NumericValues.timeValue.invokeOrThrow(file).longValue();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int readByte() {
        // Returns the current segment number, not a byte read from the file.
        return segmentIndex;
    }

    @Override
    public void close() throws IOException {
        // The same handle call is made in rotate before the move, so a closed stream still holds
        // the old file reference.
        VoidInvoker.invokeVoid(file);
    }

    /**
     * Closes the current segment, renames it to its numbered name and opens a new file at the original path.
     */
    public final void rotate() throws IOException {
        try {
            Charset charset = StandardCharsets.UTF_8;
            String newName = StorageKeys.schemeName.invokeOrThrow(path);
            // A name for which ByteUtils2.isNotEmptyString is false cannot yield a segment name,
            // so rotate fails with CipherException before touching the file.
            if (!ByteUtils2.isNotEmptyString(newName)) {
                byte[] message = ByteDecoders.decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                // The message must decode to at least 62 bytes, since the loop touches indexes 0
                // through 61.
                for (int i = 0; i < 62; i++) {
                    message[i] ^= 0x51;
                }
                throw new CipherException(new String(message, charset));
            }

            ByteDecoder decoder = ByteDecoders.decoder;
            byte[] marker = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            marker[5] -= 55;
            int value = marker[4] & 0xff;
            marker[4] = (byte) (value >>> 2 | value << 6);
            value = marker[1] & 0xff;
            marker[1] = (byte) (value >>> 6 | value << 2);
            value = marker[0] & 0xff;
            marker[0] = (byte) (value >>> 7 | value << 1);
            marker[10] ^= 0xffffffc9;
            marker[3] ^= 0xffffffc3;
            marker[9] ^= 0x3e;
            marker[6] += 62;
            marker[8] += 61;
            marker[13] -= 15;
            marker[7] ^= 0xf;
            value = marker[12] & 0xff;
            marker[12] = (byte) (value << 6 | value >>> 2);
            marker[11] ^= 0xffffffc3;
            marker[2] = (byte) (0x3e ^ marker[2]);
            // Trimming runs only when the name contains the text looked up from the decoded
            // marker; otherwise the name is kept as is.
            if (ReflectAccessor.contains((Object) newName,
                    (CharSequence) SystemValueAccessor.lookupString(new String(marker, charset)))) {
                byte[] separator = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                separator[12] ^= 0xffffff81;
                separator[13] ^= 0xe;
                separator[4] += 127;
                separator[0] ^= 0xffffff8d;
                value = separator[2] & 0xff;
                separator[2] = (byte) (value >>> 4 | value << 4);
                separator[11] += 115;
                value = separator[9] & 0xff;
                separator[9] = (byte) (value >>> 2 | value << 6);
                separator[1] ^= 0x7d;
                separator[3] ^= 0xffffff8d;
                value = separator[10] & 0xff;
                separator[10] = (byte) (value << 1 | value >>> 7);
                value = separator[5] & 0xff;
                separator[5] = (byte) (value << 2 | value >>> 6);
                separator[8] += 14;
                separator[6] += 125;
                separator[7] ^= 0x7d;
                String separatorStr = SystemValueAccessor.lookupString(new String(separator, charset));
                // The index from count plus one is where the kept tail starts; if count gives -1,
                // start becomes 0 and the whole name is kept.
                int start = ReflectAccessor.count.invokeOrThrow(newName, separatorStr).intValue() + 1;
                newName = ReflectAccessor.substringFrom.invokeOrThrow(newName, start);
            }

            byte[] extension = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            extension[2] -= 72;
            extension[1] ^= 0xffffff83;
            extension[3] ^= 0xffffffea;
            extension[0] += 37;
            // When the name matches the decoded pattern, it is cut to the part before the index
            // that count reports for the one-byte dot.
            if (ReflectAccessor.matches(newName, new String(extension, charset))) {
                byte[] dot = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                dot[0] ^= 0xffffffff;
                String dotStr = new String(dot, charset);
                newName = ReflectAccessor.substring(newName, 0,
                        ReflectAccessor.count.invokeOrThrow(newName, dotStr).intValue());
            }

            // Read before the move so the new file can be opened at this label after the current
            // path has been moved.
            String oldTitle = StorageKeys.readLabel(path);
            String oldName;
            // A null value from tagName makes the segment path relative with an empty prefix;
            // otherwise that value plus a looked-up separator is prepended.
            if ((String) StorageKeys.tagName.invokeOrThrow(path) == null) {
                oldName = "";
            } else {
                StringBuilder parentBuilder = StringBuilderReflector.append(new StringBuilder(),
                        StorageKeys.tagName.invokeOrThrow(path));
                byte[] parentSeparator = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                parentSeparator[2] += 113;
                value = parentSeparator[5] & 0xff;
                parentSeparator[5] = (byte) (value << 6 | value >>> 2);
                parentSeparator[3] ^= 0x40;
                parentSeparator[0] += 30;
                value = parentSeparator[12] & 0xff;
                parentSeparator[12] = (byte) (value >>> 5 | value << 3);
                parentSeparator[4] ^= 0x40;
                parentSeparator[6] ^= 0xffffffe2;
                value = parentSeparator[1] & 0xff;
                parentSeparator[1] = (byte) (value >>> 7 | value << 1);
                parentSeparator[7] ^= 0xfffffff8;
                parentSeparator[9] -= 8;
                value = parentSeparator[13] & 0xff;
                parentSeparator[13] = (byte) (value >>> 3 | value << 5);
                parentSeparator[8] ^= 0x71;
                parentSeparator[11] -= 64;
                parentSeparator[10] ^= 0xfffffff8;
                oldName = ReflectionBridge.finish(StringBuilderReflector.append(parentBuilder,
                        SystemValueAccessor.lookupString(new String(parentSeparator, charset))));
            }

            byte[] suffix = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            suffix[0] ^= 0xffffffba;
            suffix[1] ^= 0x1c;
            suffix[2] += 69;
            // The number is segmentIndex + 1, so the first rotation, at index 0, names segment 1.
            String offsetStr = ReflectionBridge.finish(
                    StringBuilderReflector.append(
                            StringBuilderReflector.append(new StringBuilder(), new String(suffix, charset)),
                            segmentIndex + 1));

            // From index 9 on, the number has two digits and a two-byte prefix replaces the
            // three-byte one, so indexes 0 to 8 and 9 to 98 both give four bytes before UTF-8
            // decoding, for example prefix plus "1" and prefix plus "10".
            if (segmentIndex >= 9) {
                byte[] shortSuffix = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                shortSuffix[1] ^= 0xffffffa1;
                shortSuffix[0] ^= 0x14;
                offsetStr = ReflectionBridge.finish(
                        StringBuilderReflector.append(
                                StringBuilderReflector.append(new StringBuilder(), new String(shortSuffix, charset)),
                                segmentIndex + 1));
            }

            // The segment path is the prefix, then the trimmed name, then the numbered suffix,
            // joined in that order.
            File segmentPath = new File(
                    ReflectionBridge.finish(
                            StringBuilderReflector.append(
                                    StringBuilderReflector.append(
                                            StringBuilderReflector.append(new StringBuilder(), oldName),
                                            newName),
                                    offsetStr)));

            // This handle call comes before the checks, so if either check below throws, the file
            // field still refers to the old handle and segmentIndex is unchanged.
            VoidInvoker.invokeVoid(file);

            // When this flag is set for the target, rotate throws and the current file is not
            // moved, so an existing segment is never replaced.
            if (StorageKeys.readReadyFlag(segmentPath)) {
                byte[] existsPrefix = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                existsPrefix[9] ^= 0xffffffbc;
                value = existsPrefix[6] & 0xff;
                existsPrefix[6] = (byte) (value >>> 3 | value << 5);
                value = existsPrefix[3] & 0xff;
                existsPrefix[3] = (byte) (value >>> 6 | value << 2);
                value = existsPrefix[11] & 0xff;
                existsPrefix[11] = (byte) (value >>> 4 | value << 4);
                existsPrefix[2] += 42;
                value = existsPrefix[8] & 0xff;
                existsPrefix[8] = (byte) (value >>> 5 | value << 3);
                existsPrefix[5] -= 87;
                existsPrefix[0] -= 68;
                existsPrefix[10] ^= 0x2a;
                existsPrefix[1] ^= 0xfffffff5;
                existsPrefix[7] ^= 0x57;
                existsPrefix[4] += 11;
                StringBuilder messageBuilder = StringBuilderReflector.append(
                        StringBuilderReflector.append(new StringBuilder(), new String(existsPrefix, charset)),
                        StorageKeys.schemeName.invokeOrThrow(segmentPath));
                byte[] existsSuffix = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                // The suffix must decode to at least 65 bytes for this loop.
                for (int i = 0; i < 65; i++) {
                    existsSuffix[i] ^= 0x48;
                }
                throw new IOException(ReflectionBridge.finish(
                        StringBuilderReflector.append(messageBuilder, new String(existsSuffix, charset))));
            }
            // A false result from strictFlag for the move from path to segmentPath ends rotate
            // with IOException before any new file is opened.
            if (!StorageKeys.strictFlag.invokeOrThrow(path, segmentPath).booleanValue()) {
                byte[] renameFailed = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                for (int i = 0; i < 38; i++) {
                    renameFailed[i] ^= 0x36;
                }
                throw new IOException(new String(renameFailed, charset));
            }


            // The new handle opens at the label saved earlier, and segmentIndex advances only
            // after that open succeeds.
            this.path = new File(oldTitle);
            this.file = new RandomAccessFile(path, FileModeConstants.readMode.value);
            segmentIndex++;
        } catch (Throwable t) {
            // IOException and CipherException leave unchanged; any other Throwable also leaves
            // unwrapped although rotate declares only IOException.
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
