/*
 * Parses an Android ANR thread dump and turns it into Sentry data. extractMainThreadTrace takes
 * the "\"main\" prio=" block out of EventInfo.anrTrace. parseThreadInfo reads that block into a
 * ThreadInfo holding the header fields, the Java frames, the native frames and the last
 * waiting-to-lock entry. ThreadInfo.toAnrMainInfo then builds a SentryThread with one merged stack
 * trace, plus deduplicated ELF debug images for the native frames. Each step takes the previous
 * step's output, so a caller uses them in that order, and each step throws
 * IllegalArgumentException when the text lacks the parts it needs.
 */
package anr;

import android.text.TextUtils;

import app.chat3.MediaHelper;
import app.diagnostics.InAppUtils;

import f20.d$a;
import f20.e;
import f20.l_2;
import f20.m;
import f20.q_2;

import gz.c_2;
import gz.r;
import gz.y_2;

import io.sentry.android.core.protocol.DebugImage;
import io.sentry.android.core.protocol.SentryStackFrame;
import io.sentry.android.core.protocol.SentryStackTrace;
import io.sentry.android.core.protocol.SentryThread;
import io.sentry.common.info.BackTrace;
import io.sentry.common.info.EventInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rz.k;

import unnamed.AppHelpers;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class AnrTraceParser {

    /**
     * Holds one matched "native: #" line from the dump. pc and library are always captured by the
     * pattern. function, offset and buildId are null when that part is absent or empty.
     */
    public static final class NativeStackFrameInfo {
        public final int index;
        public final String pc;
        public final String library;
        public final String function;
        public final String offset;
        public final String buildId;

        public NativeStackFrameInfo(int index, String pc, String library, String function, String offset, String buildId) {
            this.index = index;
            this.pc = pc;
            this.library = library;
            this.function = function;
            this.offset = offset;
            this.buildId = buildId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NativeStackFrameInfo)) {
                return false;
            }
            NativeStackFrameInfo other = (NativeStackFrameInfo) o;
            // The fields are compared in declaration order, and the first mismatch returns false.
            if (index != other.index) {
                return false;
            }
            if (!k.a(pc, other.pc)) {
                return false;
            }
            if (!k.a(library, other.library)) {
                return false;
            }
            if (!k.a(function, other.function)) {
                return false;
            }
            if (!k.a(offset, other.offset)) {
                return false;
            }
            if (!k.a(buildId, other.buildId)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int result = Integer.hashCode(index) * 31;
            result = HashStringHelpers.combineString(pc, result, 31);
            result = HashStringHelpers.combineString(library, result, 31);
            result = (result + (function == null ? 0 : function.hashCode())) * 31;
            result = (result + (offset == null ? 0 : offset.hashCode())) * 31;
            return result + (buildId != null ? buildId.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return AppHelpers.finishToString(new StringBuilder("NativeStackFrameInfo(index=").append(index).append(", pc=").append(pc)
                    .append(", library=").append(library).append(", function=").append(function).append(", offset=").append(offset)
                    .append(", buildId="), buildId, ')');
        }
    }

    /**
     * Holds one parsed "at " line. className is "" when the method part has no dot. fileName is
     * "Native method" for native Java frames and null when the closing parenthesis is missing.
     * lineNumber is null unless the file part holds a colon.
     */
    public static final class StackFrameInfo {
        public final String className;
        public final String methodName;
        public final String fileName;
        public final Integer lineNumber;

        public StackFrameInfo(String className, String methodName, String fileName, Integer lineNumber) {
            this.className = className;
            this.methodName = methodName;
            this.fileName = fileName;
            this.lineNumber = lineNumber;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StackFrameInfo)) {
                return false;
            }
            StackFrameInfo other = (StackFrameInfo) o;
            if (!k.a(className, other.className)) {
                return false;
            }
            if (!k.a(methodName, other.methodName)) {
                return false;
            }
            if (!k.a(fileName, other.fileName)) {
                return false;
            }
            if (!k.a(lineNumber, other.lineNumber)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // className.hashCode() needs a non-null className; parseThreadInfo always passes a
            // string, at worst "".
            int result = className.hashCode() * 31;
            result = HashStringHelpers.combineString(methodName, result, 31);
            result = (result + (fileName == null ? 0 : fileName.hashCode())) * 31;
            return result + (lineNumber != null ? lineNumber.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "StackFrameInfo(className=" + className + ", methodName=" + methodName + ", fileName=" + fileName
                    + ", lineNumber=" + lineNumber + ")";
        }
    }

    /**
     * The parsed form of one thread block. The header supplies name, priority, threadId and state,
     * and the sysTid line supplies systemThreadId and niceValue. Both frame lists keep the order
     * in which the lines appear in the dump. waitingLock and lockHeldByThread stay null unless a
     * "- waiting to lock" line matched.
     */
    public static final class ThreadInfo {
        public final String name;
        public final int priority;
        public final long threadId;
        public final String state;
        public final int systemThreadId;
        public final int niceValue;
        public final List<StackFrameInfo> stackTrace;
        public final List<NativeStackFrameInfo> nativeStackTrace;
        public final String waitingLock;
        public final Integer lockHeldByThread;

        public ThreadInfo(String name, int priority, long threadId, String state,
                          int systemThreadId, int niceValue,
                          ArrayList<StackFrameInfo> stackTrace,
                          ArrayList<NativeStackFrameInfo> nativeStackTrace,
                          String waitingLock, Integer lockHeldByThread) {
            this.name = name;
            this.priority = priority;
            this.threadId = threadId;
            this.state = state;
            this.systemThreadId = systemThreadId;
            this.niceValue = niceValue;
            this.stackTrace = stackTrace;
            this.nativeStackTrace = nativeStackTrace;
            this.waitingLock = waitingLock;
            this.lockHeldByThread = lockHeldByThread;
        }

        /**
         * Converts native frames first, collecting debug images along the way, and Java frames
         * second. It then hands the two lists to y_2.N0, Java list first, and wraps the result of
         * y_2.Q0 in the thread's stack trace. The returned AnrMainInfo shares the same
         * debugImageList object, so the "rel:N" indexes on the frames match positions in
         * AnrMainInfo.debugImages.
         */
        public final AnrMainInfo toAnrMainInfo() {
            ArrayList<DebugImage> debugImageList = new ArrayList<>();
            SentryThread thread = new SentryThread();
            thread.setId(threadId);
            thread.setPriority(priority);
            thread.setName(name);
            thread.setState(state);

            ArrayList<SentryStackFrame> nativeFrameList = new ArrayList<>(r.l0(this.nativeStackTrace));
            // Each native frame is converted in dump order, so debug image indexes follow the
            // order in which each build id first appears.
            for (NativeStackFrameInfo it : this.nativeStackTrace) {
                SentryStackFrame sentryStackFrame = new SentryStackFrame();
                sentryStackFrame.setInstructionAddr("0x" + it.pc);
                // Only library paths under the app install or data directories count as in-app.
                // For example, "/data/app/com.x/lib/arm64/libfoo.so" gives true and
                // "/system/lib64/libc.so" gives false; an empty or null library gives false.
                boolean inApp = !TextUtils.isEmpty(it.library) && (it.library.startsWith("/data/app/") || it.library.startsWith("/data/data/"));
                sentryStackFrame.setInApp(inApp);
                String packageName = InAppUtils.getLibraryName(it.library);
                // When getLibraryName returns null, the filename stays unset, so the module read
                // below is empty and the frame gets neither a debug image nor an address mode.
                if (packageName != null) {
                    sentryStackFrame.setFilename(packageName);
                    sentryStackFrame.setPackage(packageName);
                }
                sentryStackFrame.setFunction(it.function);
                sentryStackFrame.setPlatform("native");
                String buildId = it.buildId;

                String module = sentryStackFrame.getFilename();
                boolean hasBuildId = buildId != null && buildId.length() != 0;
                boolean hasModule = module != null && module.length() != 0;
                if (hasBuildId && hasModule) {
                    // Only frames with both a build id and a resolved file name get a debug image,
                    // so frames whose library name cannot be resolved never add one. The check
                    // against existing entries keeps one image per build id when several frames
                    // share a library.
                    boolean debugImageExists = debugImageList.stream().anyMatch(v -> k.a(v.getCodeId(), buildId));
                    if (!debugImageExists) {
                        DebugImage debugImage = new DebugImage();
                        debugImage.setCodeId(buildId);
                        debugImage.setCodeFile(module);
                        debugImage.setType("elf");
                        debugImageList.add(debugImage);
                    }
                    // The pc in a dump is relative to its library, so the frame is addressed
                    // relative to that library's image, named by its index in the list.
                    for (int i = 0; i < debugImageList.size(); i++) {
                        if (k.a(debugImageList.get(i).getCodeId(), buildId)) {
                            sentryStackFrame.setAddrMode("rel:" + i);
                        }
                    }
                }
                nativeFrameList.add(sentryStackFrame);
            }

            // Set when any Java frame is MessageQueue.nativePollOnce, and carried into
            // AnrMainInfo.isNativePollOnce.
            boolean isNativePollOnce = false;
            ArrayList<SentryStackFrame> stackFrameList = new ArrayList<>(r.l0(this.stackTrace));
            for (StackFrameInfo it : this.stackTrace) {
                SentryStackFrame sentryStackFrame = new SentryStackFrame();
                sentryStackFrame.setPlatform("java");
                // lineNumber may be null for native or file-only frames, and it is passed through
                // as is.
                sentryStackFrame.setLineno(it.lineNumber);
                sentryStackFrame.setAbsPath(it.fileName);
                sentryStackFrame.setFilename(it.fileName);
                sentryStackFrame.setModule(it.className);
                sentryStackFrame.setFunction(it.methodName);
                sentryStackFrame.setInApp(InAppUtils.isInApp(it.className));
                // This frame is marked in-app whatever isInApp returned for its class, and it also
                // raises the flag above.
                if (k.a(it.methodName, "nativePollOnce") && k.a(it.className, "android.os.MessageQueue")) {
                    sentryStackFrame.setInApp(Boolean.TRUE);
                    isNativePollOnce = true;
                }
                stackFrameList.add(sentryStackFrame);
            }
            // type is the module (the class name) of the frame y_2.A0 picks from the Java list, or
            // "" when it gives null, as it can when there are no Java frames.
            SentryStackFrame lastFrame = (SentryStackFrame) y_2.A0(stackFrameList);
            String type;
            if (lastFrame != null) {
                type = lastFrame.getModule();
            } else {
                type = "";
            }

            List<SentryStackFrame> mergeStackFrame = y_2.N0(stackFrameList, nativeFrameList);

            thread.setStacktrace(new SentryStackTrace(y_2.Q0(mergeStackFrame)));
            return new AnrMainInfo(thread, debugImageList, isNativePollOnce, type);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ThreadInfo)) {
                return false;
            }
            ThreadInfo other = (ThreadInfo) o;
            if (!k.a(name, other.name)) {
                return false;
            }
            if (priority != other.priority) {
                return false;
            }
            if (threadId != other.threadId) {
                return false;
            }
            if (!k.a(state, other.state)) {
                return false;
            }
            if (systemThreadId != other.systemThreadId) {
                return false;
            }
            if (niceValue != other.niceValue) {
                return false;
            }
            if (!k.a(stackTrace, other.stackTrace)) {
                return false;
            }
            if (!k.a(nativeStackTrace, other.nativeStackTrace)) {
                return false;
            }
            if (!k.a(waitingLock, other.waitingLock)) {
                return false;
            }
            if (!k.a(lockHeldByThread, other.lockHeldByThread)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int result = name.hashCode() * 31;
            result = MultiListenerHelper.combineInt(priority, result, 31);
            result = WindowInsetsHelper.combineLong(threadId, result, 31);
            result = HashStringHelpers.combineString(state, result, 31);
            result = MultiListenerHelper.combineInt(systemThreadId, result, 31);
            result = MultiListenerHelper.combineInt(niceValue, result, 31);
            result = WindowInsetsHelper.combineObject(stackTrace, result, 31);
            result = WindowInsetsHelper.combineObject(nativeStackTrace, result, 31);
            result = (result + (waitingLock == null ? 0 : waitingLock.hashCode())) * 31;
            return result + (lockHeldByThread != null ? lockHeldByThread.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "ThreadInfo(name=" + name + ", priority=" + priority + ", threadId=" + threadId + ", state=" + state
                    + ", systemThreadId=" + systemThreadId + ", niceValue=" + niceValue + ", stackTrace=" + stackTrace
                    + ", nativeStackTrace=" + nativeStackTrace + ", waitingLock=" + waitingLock
                    + ", lockHeldByThread=" + lockHeldByThread + ")";
        }
    }

    /**
     * The result of toAnrMainInfo. type carries the class name chosen from the Java frames, and
     * debugImages is indexed by the "rel:N" address modes on the thread's native frames.
     */
    public static final class AnrMainInfo {
        public final SentryThread thread;
        public final List<DebugImage> debugImages;
        public final boolean isNativePollOnce;
        public final String type;

        public AnrMainInfo(SentryThread thread, ArrayList<DebugImage> debugImages, boolean isNativePollOnce, String type) {
            this.thread = thread;
            this.debugImages = debugImages;
            this.isNativePollOnce = isNativePollOnce;
            this.type = type;
        }

        /**
         * A static converter that does not use any AnrMainInfo instance. It maps each BackTrace to
         * a Java-platform frame in list order and applies y_2.Q0 to the list, as toAnrMainInfo
         * does. An empty input list yields a trace built from an empty frame list.
         */
        public static SentryStackTrace toSentryStackTrace(List<BackTrace> backTraceList) {
            ArrayList<SentryStackFrame> stackFrameList = new ArrayList<>();
            for (BackTrace backTrace : backTraceList) {
                SentryStackFrame sentryStackFrame = new SentryStackFrame();
                sentryStackFrame.setInApp(InAppUtils.isInApp(backTrace.module));
                sentryStackFrame.setFilename(backTrace.fileName);
                sentryStackFrame.setAbsPath(backTrace.fileName);
                sentryStackFrame.setModule(backTrace.module);
                sentryStackFrame.setFunction(backTrace.methodName);
                // lineNum must be a decimal int string; null, non-numeric or out-of-range text
                // throws NumberFormatException and aborts the whole conversion.
                sentryStackFrame.setLineno(Integer.parseInt(backTrace.lineNum));
                sentryStackFrame.setPlatform("java");
                stackFrameList.add(sentryStackFrame);
            }
            return new SentryStackTrace(y_2.Q0(stackFrameList));
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AnrMainInfo)) {
                return false;
            }
            AnrMainInfo other = (AnrMainInfo) o;
            if (!k.a(thread, other.thread)) {
                return false;
            }
            if (!k.a(debugImages, other.debugImages)) {
                return false;
            }
            if (isNativePollOnce != other.isNativePollOnce) {
                return false;
            }
            if (!k.a(type, other.type)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Requires non-null thread and type. toAnrMainInfo never passes a null type when the
            // chosen frame has a class name, and parsed frames always have one.
            int result = thread.hashCode() * 31;
            result = WindowInsetsHelper.combineObject(debugImages, result, 31);
            result = (result + (isNativePollOnce ? 1 : 0)) * 31;
            return type.hashCode() + result;
        }

        @Override
        public final String toString() {
            return AppHelpers.finishToString(new StringBuilder("AnrMainInfo(thread=").append(thread).append(", debugImages=").append(debugImages)
                    .append(", isNativePollOnce=").append(isNativePollOnce).append(", type="), type, ')');
        }
    }

    /**
     * Returns the main thread's block as text for parseThreadInfo. It throws
     * IllegalArgumentException when eventInfo is null, when anrTrace is empty, when the marker
     * test on the whole trace fails, or when no segment passes it.
     */
    public static String extractMainThreadTrace(EventInfo eventInfo) {
        if (eventInfo == null || TextUtils.isEmpty(eventInfo.anrTrace)) {
            throw new IllegalArgumentException("anrTrace 为空");
        }
        String anrTrace = eventInfo.anrTrace;

        // 验证格式
        if (!q_2.i0(anrTrace, "\"main\" prio=", false)) {
            throw new IllegalArgumentException("不包含 \"main\" prio=");
        }

        // The segments come from the "\n\n" separator, since thread blocks in an ANR dump are
        // separated by blank lines.
        List<String> segments = new e("\n\n").a(anrTrace, 0);

        String mainThreadTrace = null;
        // The scan stops at the first segment that passes the marker test, so later segments are
        // never examined.
        for (String segment : segments) {
            if (q_2.i0(segment, "\"main\" prio=", false)) {
                mainThreadTrace = segment;
                break;
            }
        }

        if (mainThreadTrace == null) {
            throw new IllegalArgumentException("找不到 \"main\" prio=");
        }

        // 确保从 "main" 开始
        if (!m.g0(mainThreadTrace, "\"main\" prio=", false)) {
            // The segment is cut at mainIndex so that the returned text begins with the header
            // line that parseThreadInfo matches on its first line.
            int mainIndex = q_2.p0(mainThreadTrace, "\"main\" prio=", 0, false, 6);
            mainThreadTrace = mainThreadTrace.substring(mainIndex);
        }

        return mainThreadTrace;
    }

    public static ThreadInfo parseThreadInfo(String logText) {
        List<String> lines = q_2.C0(q_2.J0(logText).toString(), new String[]{"\n"});

        // 解析第一行
        Pattern headerPattern = Pattern.compile("\"(.+)\" prio=(\\d+) tid=(\\d+) (\\w+)");
        // For example, "\"main\" prio=5 tid=1 Native" gives name "main", priority "5", threadId
        // "1" and state "Native". No match on the first line throws.
        String firstLine = lines.get(0);
        f20.d headerMatch = MediaHelper.findMatch(headerPattern.matcher(firstLine), 0, firstLine);

        if (headerMatch == null) {
            throw new IllegalArgumentException("无效的线程信息头");
        }

        String name = (String) ((d$a) headerMatch.a()).get(1);
        String priority = (String) ((d$a) headerMatch.a()).get(2);
        String threadId = (String) ((d$a) headerMatch.a()).get(3);
        String state = (String) ((d$a) headerMatch.a()).get(4);

        // 解析第三行
        String thirdLine = q_2.J0(lines.get(2)).toString();
        // For example, "| sysTid=12345 nice=-10 cgrp=top-app" gives sysTid "12345" and nice "-10";
        // the optional minus sign allows negative nice values.
        Pattern sysPattern = Pattern.compile("sysTid=(\\d+) nice=(-?\\d+)");
        f20.d sysMatch = MediaHelper.findMatch(sysPattern.matcher(thirdLine), 0, thirdLine);

        if (sysMatch == null) {
            throw new IllegalArgumentException("无效的系统线程信息");
        }

        String sysTid = (String) ((d$a) sysMatch.a()).get(1);
        String nice = (String) ((d$a) sysMatch.a()).get(2);

        // 解析调用栈
        ArrayList<StackFrameInfo> stackFrames = new ArrayList<>();
        // The lock fields stay null unless a matching lock line is found.
        ArrayList<NativeStackFrameInfo> nativeStackFrames = new ArrayList<>();
        String waitingLock = null;
        Integer lockHeldByThread = null;

        // Lines whose text passes none of the three prefix tests are skipped, such as "- locked",
        // "| state=" and the header itself.
        for (int i = 0; i < lines.size(); i++) {
            String line = q_2.J0(lines.get(i)).toString();

            if (m.g0(line, "native: #", false)) {
                // 解析 native 栈帧
                Pattern nativePattern = Pattern.compile("native: #(\\d+) pc ([0-9a-f]+)\\s+(/\\S+)(?: \\((?!BuildId: )([^+)]+)(?:\\+(\\d+))?\\))?(?: \\(BuildId: ([^)]+)\\))?");
                // For example, "native: #00 pc 000000000009a4c8
                // /apex/com.android.runtime/lib64/bionic/libc.so (__epoll_pwait+8) (BuildId:
                // 1a2b)" gives index 0, that pc, the library path, function "__epoll_pwait",
                // offset "8" and buildId "1a2b". The lookahead stops a lone BuildId part from
                // being read as a function.
                f20.d nativeMatch = MediaHelper.findMatch(nativePattern.matcher(line), 0, line);

                NativeStackFrameInfo frame = null;
                if (nativeMatch != null) {
                    c_2 groups = (d$a) nativeMatch.a();
                    // The index falls back to 0 when l_2.a0 yields null for the captured digits.
                    Integer index = l_2.a0((String) groups.get(1));
                    frame = new NativeStackFrameInfo(
                            index != null ? index : 0,                   // #index
                            (String) groups.get(2),                      // pc
                            (String) groups.get(3),                      // library
                            ((String) groups.get(4)).length() == 0 ? null // function
                                    : (String) groups.get(4),
                            ((String) groups.get(5)).length() == 0 ? null // offset
                                    : (String) groups.get(5),
                            groups.size() > 6
                                    && ((String) groups.get(6)).length() > 0 ? (String) groups.get(6) : null
                    );
                }
                // A "native: #" line that the pattern does not match adds no frame and does not
                // fail the parse.
                if (frame != null) nativeStackFrames.add(frame);
            } else if (m.g0(line, "at ", false)) {
                // 解析堆栈帧
                String stackLine = q_2.J0(line.substring(3)).toString();
                StackFrameInfo frame = null;

                int openParen = q_2.o0(stackLine, '(', 0, false, 6);
                // A Java line with no "(" is dropped.
                if (openParen != -1) {
                    String methodPart = q_2.J0(stackLine.substring(0, openParen)).toString();
                    String className = "";
                    // The class is everything before the last dot, so nested or dollar-named
                    // classes stay whole. With no dot, the class is "" and the whole part is the
                    // method name.
                    int lastDot = q_2.s0(methodPart, '.');
                    if (lastDot != -1) {
                        className = methodPart.substring(0, lastDot);
                    }
                    String methodName = lastDot == -1 ? methodPart : methodPart.substring(lastDot + 1);

                    int closeParen = q_2.o0(stackLine, ')', openParen + 1, false, 4);
                    // The closing parenthesis is searched for only after the opening one. Without
                    // it, the frame keeps its class and method with a null file and a null line.
                    if (closeParen != -1) {
                        String fileInfo = stackLine.substring(openParen + 1, closeParen);
                        if (k.a(fileInfo, "Native method")) {
                            frame = new StackFrameInfo(className, methodName, "Native method", null);
                        } else if (q_2.i0(fileInfo, ":", false)) {
                            // Only fileParts.get(0) and get(1) are read, so any text after a
                            // second colon is ignored.
                            List<String> fileParts = q_2.C0(fileInfo, new String[]{":"});
                            frame = new StackFrameInfo(className, methodName, fileParts.get(0), l_2.a0(fileParts.get(1)));
                        } else {
                            frame = new StackFrameInfo(className, methodName, fileInfo, null);
                        }
                    } else {
                        frame = new StackFrameInfo(className, methodName, null, null);
                    }
                }
                if (frame != null) stackFrames.add(frame);
            } else if (m.g0(line, "- waiting to lock", false)) {
                // 解析锁信息
                Pattern lockPattern = Pattern.compile("waiting to lock <(0x[0-9a-f]+)> .* held by thread (\\d+)");
                // For example, "- waiting to lock <0x0abc1234> (a java.lang.Object) held by thread
                // 12" gives waitingLock "0x0abc1234" and lockHeldByThread 12. A line without "held
                // by thread" leaves both fields unchanged.
                f20.d lockMatch = MediaHelper.findMatch(lockPattern.matcher(line), 0, line);

                if (lockMatch != null) {
                    // Both fields are overwritten on each matching line, so when several lock
                    // lines match, the last one wins.
                    waitingLock = (String) ((d$a) lockMatch.a()).get(1);
                    lockHeldByThread = l_2.a0((String) ((d$a) lockMatch.a()).get(2));
                }
            }
        }

        // The header and sysTid captures are digit strings, but a value beyond the int or long
        // range still throws NumberFormatException here, after all the frames have been parsed.
        return new ThreadInfo(
                name,
                Integer.parseInt(priority),
                Long.parseLong(threadId),
                state,
                Integer.parseInt(sysTid),
                Integer.parseInt(nice),
                stackFrames,
                nativeStackFrames,
                waitingLock,
                lockHeldByThread
        );
    }
}
