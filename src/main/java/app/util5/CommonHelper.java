/*
 * Static helpers plus a singleton listener. They report events and message stats, and pick a
 * downsampling factor for encoded images. They parse integers and colors from text, convert
 * polygon point lists between model types, and filter lists down to Item elements. They read and
 * merge process memory figures, hash strings with MD5, check threads and arguments, and copy
 * collections into arrays. The only shared state is the static logger, which must be set before
 * reportEvent does anything, and memoryStats, which starts null and is filled by the first
 * mergeMemoryStats call.
 */
package app.util5;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.common.internal.Preconditions;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;
import com.soltarex.album.api.data.Item;
import com.soltarex.common.account.data.CampusPolygon;
import com.soltarex.common.account.data.PointLocation;
import com.soltarex.entitys.Location;
import com.soltarex.entitys.Polygon;
import com.lorvodex.devkit.ActionChangedListener;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import lambda.ViewLambda;

import app.chat.ui.ChatActionClickListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import app.monitor.MiscUtils;

import function.Function1;

import impression.ImpressionThreadUtils;

import app.longlink2.LongLinkReporter;

import io.reactivex.Observer;

import unnamed.ComposerUtils;

import locking.Lockable;

import app.model.stats.ScoreStats;

import app.util4.ThreadUtils;

import kotlin.text.CharsKt;

import com.facebook.imagepipeline.image.EncodedImage;

import kotlin.jvm.internal.Intrinsics;

import rx.ChildViewIterator;

import io.reactivex.disposables.Disposables;

import io.reactivex.internal.functions.Functions;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import unnamed.AppHelpers;
import unnamed.MultiListenerHelper;

/**
 * One shared INSTANCE serves as both listener and lockable; its lock and unlock do nothing, so
 * only onActionChanged has an effect.
 */
public final class CommonHelper implements ActionChangedListener, Lockable {
    public static final CommonHelper INSTANCE = new CommonHelper();
    public static int magicCode = 1663676756;
    /**
     * Stays null until assigned, and while null reportEvent drops every event without error.
     */
    public static LongLinkReporter logger = null;
    /**
     * Returned by toObjectArray for any empty collection, so all such callers share this one
     * zero-length array.
     */
    public static final Object[] emptyArray = new Object[0];
    /**
     * Running per-field maximum kept by mergeMemoryStats; the first merged instance is held by
     * reference and later mutated in place.
     */
    public static ScoreStats memoryStats = null;
    public static final int zero = 0;

    /**
     * All five arguments, including the map, are handed unchanged to the current logger.
     */
    public static void reportEvent(String errorMessage, int exceptionId, int exceptionCode, int exceptionType, Map map) {
        // Reading the field once into a local means a reassignment to null between the check and
        // the call cannot cause a NullPointerException.
        LongLinkReporter longLinkReporter = logger;
        if (longLinkReporter != null) {
            longLinkReporter.report(errorMessage, exceptionId, exceptionCode, exceptionType, map);
        }
    }

    /**
     * Without a DataMessage, the stat carries only the package name and eventId.
     */
    public static void reportStat(Context context, String eventId, DataMessage dataMessage) {
        ArrayList arrayList = new ArrayList();
        String packageName = context.getPackageName();
        if (dataMessage == null) {
            arrayList.add(new MessageStat(packageName, eventId));
        } else {
            arrayList.add(new MessageStat(dataMessage.getMessageType(), packageName, dataMessage.getGlobalId(), dataMessage.getTaskID(), eventId, null, dataMessage.getStatisticsExtra(), dataMessage.getDataExtra()));
        }
        // The list always holds exactly one stat, built by one of the two branches above.
        MiscUtils.reportMessageStats(context, arrayList);
    }

    public static final void logError(String str) {
        Log.e("HeifDecoderHelper", str);
    }

    public static boolean isAtLeastHalfVisible(View view) {
        // The ViewLambda is run through callOnMainThread and its Float result is taken as the
        // ratio; a null result counts as 0 and therefore as not visible.
        Float ratio = (Float) ImpressionThreadUtils.callOnMainThread(new ViewLambda(view, 19));
        // A ratio of exactly 0.5 counts as visible.
        return (ratio != null ? ratio.floatValue() : 0.0F) >= 0.5F;
    }

    /**
     * Returns a downsampling factor of at least 1: a power of two for JPEG, any integer for other
     * formats. Trace: a 2000x1000 image, target 500x500, no rotation gives scale max(0.25, 0.5) =
     * 0.5; JPEG picks 2, and other formats also end at 2. The result then grows further while the
     * larger side divided by it exceeds the maximum bitmap size.
     */
    public static int calculateInSampleSize(RotationOptions rotationSettings, ResizeOptions resizeSettings, EncodedImage encodedImage, int i) {
        float scale = 1.0f;
        // Negative rotation or size means unknown metadata, so no downsampling is attempted; after
        // this guard the checkArgument below always passes.
        if (encodedImage.getRotationAngle() < 0 || encodedImage.getWidth() < 0 || encodedImage.getHeight() < 0) {
            return 1;
        }
        Preconditions.checkArgument(encodedImage.getRotationAngle() >= 0 && encodedImage.getWidth() >= 0 && encodedImage.getHeight() >= 0);
        // Without usable resize options scale stays 1.0, so only the maximum bitmap size can raise
        // the result.
        if (resizeSettings != null && resizeSettings.height > 0 && resizeSettings.width > 0) {
            encodedImage.parseMetaData();
            if (encodedImage.getWidth() != 0) {
                encodedImage.parseMetaData();
                if (encodedImage.getHeight() != 0) {
                    int rotation;
                    if (!rotationSettings.useImageMetadata()) {
                        rotation = 0;
                    } else {
                        encodedImage.parseMetaData();
                        rotation = encodedImage.getRotationAngle();
                        // Only quarter turns are accepted; any other angle makes checkArgument
                        // throw IllegalArgumentException.
                        Preconditions.checkArgument(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270);
                    }
                    // A quarter turn swaps the image's width and height
                    boolean swapDimensions = rotation == 90 || rotation == 270;
                    encodedImage.parseMetaData();
                    int widthDivisor = swapDimensions ? encodedImage.getHeight() : encodedImage.getWidth();
                    encodedImage.parseMetaData();
                    int heightDivisor = swapDimensions ? encodedImage.getWidth() : encodedImage.getHeight();
                    // The larger ratio is used so that the decoded image still covers the
                    // requested box in both dimensions.
                    scale = Math.max(((float) resizeSettings.width) / widthDivisor, ((float) resizeSettings.height) / heightDivisor);
                }
            }
        }
        encodedImage.parseMetaData();
        ImageFormat imageFormat = encodedImage.getImageFormat();
        ImageFormat jpegFormat = DefaultImageFormats.JPEG;
        int sampleSize = 1;
        if (imageFormat == jpegFormat) {
            // Only powers of two are used for this format
            if (!(scale > 0.6666667f)) {
                sampleSize = 2;
                while (true) {
                    int next = sampleSize * 2;
                    double inverse = 1.0 / next;
                    // Keeps doubling while 4/(3*next) exceeds scale. With scale 0.2: next 4 gives
                    // 0.333 > 0.2, so sampleSize becomes 4; next 8 gives 0.167 <= 0.2 and the loop
                    // stops at 4.
                    if (inverse * 0.3333333432674408 + inverse <= scale) {
                        break;
                    }
                    sampleSize = next;
                }
            }
        } else if (!(scale > 0.6666667f)) {
            int i4 = 2;
            while (true) {
                double divisor = i4;
                // Tests each candidate n = 2, 3, ...; the first n with 1/(3(n²-n)) + 1/n <= scale
                // yields n-1. For scale 0.5, n = 2 gives 0.667 and n = 3 gives 0.389, so the
                // result is 2.
                if (1.0 / (Math.pow(divisor, 2.0) - divisor) * 0.3333333432674408 + 1.0 / divisor <= scale) {
                    sampleSize = i4 - 1;
                    break;
                }
                i4++;
            }
        }
        encodedImage.parseMetaData();
        int height = encodedImage.getHeight();
        encodedImage.parseMetaData();
        int maxDimension = Math.max(height, encodedImage.getWidth());
        // The limit comes from the resize options when present, otherwise from the caller's
        // parameter.
        float maxBitmapSize = resizeSettings != null ? resizeSettings.maxBitmapSize : i;
        // Integer division of the larger side. Example: 4000 against a limit of 2048 with JPEG
        // gives 4000/1 > 2048, so the factor doubles to 2 and 2000 fits.
        while (maxDimension / sampleSize > maxBitmapSize) {
            encodedImage.parseMetaData();
            if (encodedImage.getImageFormat() == jpegFormat) {
                sampleSize *= 2;
                continue;
            }
            sampleSize++;
        }
        return sampleSize;
    }

    /**
     * The whole trimmed string must match the regex, and capture group 1 is parsed as the result.
     * No match or no group 1 gives 0; non-numeric group text makes Integer.parseInt throw, which
     * is not caught here.
     */
    public static final int parseMatchedInt(Regex regex, String str) {
        MatchResult match;
        String trimmed = StringsKt.trim(str).toString();
        // Both matches() and matchEntire need a full match of the trimmed text, so leading and
        // trailing whitespace never causes a mismatch.
        Matcher matcher = regex.toPattern().matcher(trimmed);
        if (matcher.matches()) {
            match = regex.matchEntire(trimmed);
        } else {
            match = null;
        }
        if (match == null) {
            return 0;
        }
        String group = (String) CollectionsKt.getOrNull(match.getGroupValues(), 1);
        if (group != null) {
            return Integer.parseInt(group);
        }
        return 0;
    }

    /**
     * Returns an ARGB int, or 0 for null, blank, wrong length or any parse failure, since every
     * Throwable is caught. Fully transparent black also yields 0, so callers cannot tell it from a
     * failure.
     */
    public static final int parseColorString(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return 0;
        }
        try {
            String trimmed = StringsKt.trim(str).toString();
            if (StringsKt.startsWith(trimmed, "#", false)) {
                // Strings starting with "#" go to Color.parseColor, which takes #RRGGBB or
                // #AARRGGBB and throws on anything else; the throw ends in the catch below.
                return Color.parseColor(trimmed);
            }
            // The prefix check ignores case, so "0X" works as well.
            if (StringsKt.startsWith(trimmed, "0x", true)) {
                String substring = trimmed.substring(2);
                CharsKt.checkRadix(16);
                long parseLong = Long.parseLong(substring, 16);
                int length = substring.length();
                if (length != 6) {
                    if (length != 8) {
                        return 0;
                    }
                    return (int) parseLong;
                }
                // Six hex digits are made opaque: "0x336699" becomes 0xFF336699. Eight digits keep
                // their own alpha, so "0x80336699" stays 0x80336699, and the int cast makes it
                // negative.
                return (int) (4278190080L | parseLong);
            } else if (trimmed.length() != 6 && trimmed.length() != 8) {
                return 0;
            } else {
                CharsKt.checkRadix(16);
                long parseLong2 = Long.parseLong(trimmed, 16);
                int length2 = trimmed.length();
                if (length2 != 6) {
                    if (length2 != 8) {
                        return 0;
                    }
                    return (int) parseLong2;
                }
                return (int) (4278190080L | parseLong2);
            }
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Copies the polygon type and every point, in order, into the entity types. The list is
     * presized from the collection size, or 10 when the iterable is not a Collection.
     */
    public static final Polygon convertCampusPolygon(CampusPolygon campusPolygon) {
        int polygonType = campusPolygon.getPolygonType();
        Iterable<PointLocation> coordinates = campusPolygon.getCoordinates();
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(coordinates, 10));
        for (PointLocation pointLocation : coordinates) {
            arrayList.add(new Location(pointLocation.getLatitude(), pointLocation.getLongitude()));
        }
        return new Polygon(polygonType, (List<Location>) arrayList);
    }

    /**
     * Same point-by-point copy as convertCampusPolygon, into map coordinates; the polygon type is
     * not carried over.
     */
    public static final ArrayList toXYLatLngList(Polygon polygon) {
        Iterable<Location> coordinates = polygon.getCoordinates();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(coordinates, 10));
        for (Location location : coordinates) {
            arrayList.add(new XYLatLng(location.getLatitude(), location.getLongitude()));
        }
        return arrayList;
    }

    /**
     * Keeps only Item elements in their original order; nulls and other types are dropped, and the
     * input list is left unchanged.
     */
    public static final ArrayList filterItems(ArrayList list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof Item) {
                arrayList.add((Item) next);
            }
        }
        return arrayList;
    }

    /**
     * The predicate is only called on Item elements, and its result is cast to Boolean.
     */
    public static final ArrayList filterItemsBy(ArrayList list, Function1 function1) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if ((next instanceof Item) && ((Boolean) function1.invoke(next)).booleanValue()) {
                arrayList.add((Item) next);
            }
        }
        return arrayList;
    }

    /**
     * Reads /proc/<pid>/status, and pid 0 returns an all-zero ScoreStats. The fields
     * hold memory data under unrelated names: failCount is used Java heap in KB, totalCount the
     * system thread count, successCount Threads, timeoutCount VmPeak, errorCount VmSize, skipCount
     * VmHWM, retryCount VmRSS.
     */
    public static ScoreStats readProcessMemoryStats(int pid) {
        int value;
        ScoreStats scoreStats = new ScoreStats();
        // Pid 0 returns before any field is set, including the heap and thread figures.
        if (pid == 0) {
            return scoreStats;
        }
        // Measures the running process's own heap, whatever pid was asked for. Example: 64 MB
        // total with 16 MB free stores 49152.
        scoreStats.setFailCount((int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024));
        scoreStats.setTotalCount(ThreadUtils.getSystemThreadCount());
        RandomAccessFile randomAccessFile = null;
        Map hashMap = new HashMap();
        String statusPath = ComposerUtils.concatStringInt("/proc/", pid, "/status");
        try {
            // Open failures are swallowed; the map then stays empty and every /proc-derived field
            // ends up 0.
            randomAccessFile = new RandomAccessFile(statusPath, "r");
        } catch (SecurityException unused) {
        } catch (IllegalArgumentException unused2) {
        } catch (FileNotFoundException unused3) {
        }
        if (randomAccessFile != null) {
            List arrayList = new ArrayList();
            try {
                while (true) {
                    String readLine = randomAccessFile.readLine();
                    if (readLine == null) {
                        break;
                    } else if (StringsKt.startsWith(readLine, "Vm", true)) {
                        arrayList.add(readLine);
                    } else if (StringsKt.startsWith(readLine, "Threads:", false)) {
                        // For example "Threads:\t12" becomes 12 once the label and tabs are
                        // removed.
                        hashMap.put("Threads", Integer.valueOf(Integer.parseInt(StringsKt.replace(StringsKt.replace(readLine, "Threads:", "", false), "\t", "", false))));
                    }
                }
            } catch (IOException unused4) {
            } finally {
                // The file is closed whether reading ends normally or with an IOException.
                try {
                    randomAccessFile.close();
                } catch (IOException unused5) {
                }
            }
            if (!arrayList.isEmpty()) {
                Iterable<String> iterable = arrayList;
                Collection splitLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String line : iterable) {
                    // Lines with more than one colon split into more than two parts and are
                    // skipped by the size check below.
                    splitLines.add(StringsKt.split(line, new String[]{":"}, false, 0));
                }
                for (List parts : (Iterable<List>) splitLines) {
                    if (parts.size() == 2) {
                        String key = (String) parts.get(0);
                        // Example: "VmRSS:\t  123456 kB" gives key "VmRSS" and value 123456. Tabs
                        // are removed, the text is lowercased, "kb" is stripped and the result
                        // trimmed; an unparsable value is stored as 0.
                        String valueText = StringsKt.trim(StringsKt.replace(StringsKt.replace((String) parts.get(1), "\t", "", false).toLowerCase(), "kb", "", false)).toString();
                        try {
                            value = Integer.parseInt(valueText);
                        } catch (Exception unused6) {
                            value = 0;
                        }
                        hashMap.put(key, Integer.valueOf(value));
                    }
                }
            }
        }
        // Any key not found in the file defaults to 0 for its field.
        Object threads = hashMap.get("Threads");
        if (threads == null) {
            threads = 0;
        }
        Number number = (Number) threads;
        int intValue = number.intValue();
        scoreStats.setSuccessCount(intValue);
        Object vmPeak = hashMap.get("VmPeak");
        if (vmPeak == null) {
            vmPeak = 0;
        }
        Number number2 = (Number) vmPeak;
        int intValue2 = number2.intValue();
        scoreStats.setTimeoutCount(intValue2);
        Object vmSize = hashMap.get("VmSize");
        if (vmSize == null) {
            vmSize = 0;
        }
        Number number3 = (Number) vmSize;
        int intValue3 = number3.intValue();
        scoreStats.setErrorCount(intValue3);
        Object vmHwm = hashMap.get("VmHWM");
        if (vmHwm == null) {
            vmHwm = 0;
        }
        Number number4 = (Number) vmHwm;
        int intValue4 = number4.intValue();
        scoreStats.setSkipCount(intValue4);
        Object vmRss = hashMap.get("VmRSS");
        if (vmRss == null) {
            vmRss = 0;
        }
        Number number5 = (Number) vmRss;
        int intValue5 = number5.intValue();
        scoreStats.setRetryCount(intValue5);
        return scoreStats;
    }

    /**
     * Raises each field of memoryStats to the larger of the stored and the new value. The first
     * call keeps the passed object itself, so later merges change that caller's instance.
     */
    public static void mergeMemoryStats(ScoreStats stats) {
        ScoreStats current = memoryStats;
        if (current == null) {
            memoryStats = stats;
            return;
        }
        int totalCount = stats.getTotalCount();
        int totalCount2 = current.getTotalCount();
        // The total count is only ever raised, the same outcome as the Math.max calls used for the
        // other fields.
        if (totalCount > totalCount2) {
            current.setTotalCount(Math.max(totalCount2, totalCount));
        }
        current.setSuccessCount(Math.max(current.getSuccessCount(), stats.getSuccessCount()));
        current.setSkipCount(Math.max(current.getSkipCount(), stats.getSkipCount()));
        current.setTimeoutCount(Math.max(current.getTimeoutCount(), stats.getTimeoutCount()));
        current.setRetryCount(Math.max(current.getRetryCount(), stats.getRetryCount()));
        current.setErrorCount(Math.max(current.getErrorCount(), stats.getErrorCount()));
        current.setFailCount(Math.max(current.getFailCount(), stats.getFailCount()));
    }

    public static String md5Short(String str) {
        // Returns hex characters 8 through 23 of the 32-character digest, 16 characters in all.
        return md5Hex(str).subSequence(8, 24).toString();
    }

    public static String md5Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            StringBuffer stringBuffer = new StringBuffer();
            // getBytes uses the platform default charset, so the same text hashes identically only
            // under the same charset.
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so negatives are shifted into 0..255, and values below 16
                // get a leading zero: -1 becomes "ff", 10 becomes "0a".
                int byteValue = digest[i];
                if (byteValue < 0) {
                    byteValue += 256;
                }
                stringBuffer.append((byteValue < 16 ? "0" : "") + Integer.toHexString(byteValue).toLowerCase());
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException unused) {
            // Returns null if the MD5 algorithm is not available.
            return null;
        }
    }

    /**
     * On a thread other than the main one, the observer gets a disposable and then an
     * IllegalStateException naming the thread, and false is returned so the caller can stop.
     * onSubscribe has to come first because observers expect it before any onError.
     */
    public static final boolean ensureMainThread(Observer observer) {
        // A thread with no looper gets null here, which never equals the main looper.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            observer.onSubscribe(Disposables.fromRunnable(Functions.EMPTY_RUNNABLE));
            observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    /**
     * When noOverflow is false, throws with a message such as "overflow: name(a, b)".
     */
    public static void checkOverflow(int left, int right, String operation, boolean noOverflow) {
        // A true flag means no overflow occurred and nothing happens.
        if (!noOverflow) {
            throw new ArithmeticException(AppHelpers.appendIntString(MultiListenerHelper.newBuilderFive("overflow: ", operation, "(", left, ", "), right, ")"));
        }
    }

    public static void checkOverflowLong(String operation, long left, long right, boolean noOverflow) {
        if (!noOverflow) {
            // Long version of checkOverflow, with the same message shape built by plain
            // concatenation.
            throw new ArithmeticException("overflow: " + operation + "(" + left + ", " + right + ")");
        }
    }

    /**
     * Zero is allowed; only values below zero throw, with the given name in the message.
     */
    public static void checkNotNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    /**
     * Throws AssertionError on every call with false, unlike the assert statement, which can be
     * disabled at runtime.
     */
    public static void assertTrue(boolean z) {
        if (!z) {
            throw new AssertionError();
        }
    }

    /**
     * Same as assertTrue, with the given message attached to the error.
     */
    public static void assertTrueWithMessage(boolean z, String str) {
        if (!z) {
            throw new AssertionError(str);
        }
    }

    /**
     * Fails with an AssertionError rather than a NullPointerException when the object is null.
     */
    public static void assertNotNull(Object obj) {
        if (obj == null) {
            throw new AssertionError();
        }
    }

    /**
     * Same as assertNotNull, with the given message attached to the error.
     */
    public static void assertNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            throw new AssertionError(str);
        }
    }

    /**
     * The reported size only presizes the array; iteration decides the real length. If size is 4
     * but 6 elements come, the array grows to (4*3+1)>>>1 = 6. If only 2 come, a copy of length 2
     * is returned.
     */
    public static final Object[] toObjectArray(Collection collection) {
        int size = collection.size();
        if (size == 0) {
            return emptyArray;
        }
        Iterator it = collection.iterator();
        if (!it.hasNext()) {
            return emptyArray;
        }
        Object[] objArr = new Object[size];
        int i = 0;
        while (true) {
            int filledCount = i + 1;
            objArr[i] = it.next();
            if (filledCount >= objArr.length) {
                if (!it.hasNext()) {
                    return objArr;
                }
                // Grow by half when the collection has more elements than its reported size
                int newLength = ((filledCount * 3) + 1) >>> 1;
                // When growing by half does not increase the length, the length jumps to
                // 2147483645; past that, OutOfMemoryError is thrown.
                if (newLength <= filledCount) {
                    if (filledCount < 2147483645) {
                        newLength = 2147483645;
                    } else {
                        throw new OutOfMemoryError();
                    }
                }
                objArr = Arrays.copyOf(objArr, newLength);
            } else if (!it.hasNext()) {
                return Arrays.copyOf(objArr, filledCount);
            }
            i = filledCount;
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. The caller's array is reused when it is large
     * enough; otherwise a new array of the same component type is made. The array grows or is
     * trimmed as in toObjectArray when the element count differs from the reported size.
     */
    public static final Object[] toTypedArray(Collection collection, Object[] objArr) {
        Object[] copyOf;
        int size = collection.size();
        if (size == 0) {
            // An empty collection gives back the caller's array, with slot 0 cleared when it has
            // one.
            if (objArr.length > 0) {
                objArr[0] = null;
            }
            return objArr;
        }
        Iterator it = collection.iterator();
        if (!it.hasNext()) {
            if (objArr.length > 0) {
                objArr[0] = null;
            }
            return objArr;
        }
        if (size <= objArr.length) {
            copyOf = objArr;
        } else {
            copyOf = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        int i = 0;
        while (true) {
            int filledCount = i + 1;
            copyOf[i] = it.next();
            if (filledCount >= copyOf.length) {
                if (!it.hasNext()) {
                    break;
                }
                int newLength = ((filledCount * 3) + 1) >>> 1;
                if (newLength <= filledCount) {
                    if (filledCount < 2147483645) {
                        newLength = 2147483645;
                    } else {
                        throw new OutOfMemoryError();
                    }
                }
                copyOf = Arrays.copyOf(copyOf, newLength);
            } else if (!it.hasNext()) {
                if (copyOf == objArr) {
                    // Null-terminate when the caller's array is larger than the collection
                    objArr[filledCount] = null;
                    return objArr;
                }
                // A newly allocated array that received fewer elements than the reported size is
                // trimmed to the count actually filled.
                return Arrays.copyOf(copyOf, filledCount);
            }
            i = filledCount;
        }
        return copyOf;
    }

    /**
     * No locking is done here.
     */
    @Override
    public void lock() {
    }

    /**
     * Keeps only the last TextView the iterator yields, giving that one a click listener; a view
     * that is not a ViewGroup yields no children, so nothing changes.
     */
    @Override
    public void onActionChanged(View view) {
        Iterator iterator;
        if (!(view instanceof ViewGroup)) {
            iterator = java.util.Collections.emptyIterator();
        } else {
            iterator = new ChildViewIterator((ViewGroup) view);
        }
        View textView = null;
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            if (child instanceof TextView) {
                textView = child;
            }
        }
        TextView textView2 = (TextView) textView;
        if (textView2 != null) {
            textView2.setOnClickListener(new ChatActionClickListener(1));
        }
    }

    /**
     * Matches lock and does nothing.
     */
    @Override
    public void unlock() {
    }
}
