package com.lorvodex.tiny.internal;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;

public class ByteUtils2 {

    public static boolean isNotEmptyString(String str) {
        try {
            return str != null && StringMeasure.length((String) StringHandles.stringHandle.invokeOrThrow(str)) > 0;
        } catch (Throwable err) {
            throw sneakyRethrow(err);
        }
    }

    public static byte[] encodeChars(char[] chars, boolean utf8Mode) throws Throwable {
        byte[] result;
        if (!utf8Mode) {
            result = charsToBytes(chars);
        } else {
            try {
                Charset charset = CharsetHolder.charset;
                CharBuffer charBuffer = CharBufferHandles.wrapHandle.invokeOrThrow(new Object[]{chars});
                ByteBuffer byteBuffer = CharsetHandles.encodeHandle.invokeOrThrow(charset, charBuffer);
                result = new byte[BufferHandles.lengthHandle.invokeOrThrow(byteBuffer).intValue()];
                ByteBufferHandles.getHandle.invokeOrThrow(byteBuffer, new Object[]{result});
            } catch (Exception ex) {
                result = charsToBytes(chars);
            }
        }

        return result;
    }

    public static byte[] charsToBytes(char[] chars) {
        byte[] res = new byte[chars.length];

        for(int i = 0; i < chars.length; ++i) {
            res[i] = (byte)chars[i];
        }

        return res;
    }

    // Packs the calendar fields of the given time into an MS-DOS date/time value.
    public static long toDosTime(long time) {
        try {
            long DEFAULT_DOS_TIME = 2162688L;
            if (time < 0L) {
                return 2162688L;
            }
            Calendar calendar = CalendarHandles.calendarHandle.invokeOrThrow();
            CalendarHandles.setTimeHandle.invokeOrThrow(calendar, time);
            int year = CalendarHandles.get(calendar, 1);
            long dosTime;
            if (year < 1980) {
                dosTime = 2162688L;
            } else {
                int packed = year - 1980 << 25 | CalendarHandles.get(calendar, 2) + 1 << 21
                        | CalendarHandles.get(calendar, 5) << 16
                        | CalendarHandles.get(calendar, 11) << 11 | CalendarHandles.get(calendar, 12) << 5;
                dosTime = CalendarHandles.get(calendar, 13) >> 1 | packed;
            }
            return dosTime != 2162688L ? dosTime + (time % 2000L << 32) : DEFAULT_DOS_TIME;
        } catch (Throwable err) {
            throw sneakyRethrow(err);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
