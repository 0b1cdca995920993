/*
 * Keeps one lazily created LogCenter, which holds a single reusable LogRecord and a Handler on the
 * main looper. log fills that shared record's level, prefix, message and throwable while holding a
 * lock on the record. It then prints the record through android.util.Log under the XCOMPONENT tag.
 */
package log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.LifecycleLogUtils;

/**
 * 组件的日志
 * 单例模式
 */
public final class LogCenter {

    /**
     * LazyKt.lazy without a mode is synchronized, so the shared instance is built only once even
     * when several threads ask at the same time.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(InstanceFactory.INSTANCE);

    public class LogRecordBase {}

    public final class LogRecord extends LogRecordBase {

        public final String tag = "XCOMPONENT";

        public LogLevel level = LogLevel.DEBUG;
        public String prefix;
        public Throwable throwable;
        public String message;

        public LogRecord() {
        }

        /**
         * This adds the prefix to the printed text without changing message. DEBUG and INFO write nothing, and
         * only ERROR attaches the throwable.
         */
        public final void print() {
            String text = message;
            if (prefix != null) {
                text = "[" + prefix + "] : " + message;
            }

            // Stays empty without a throwable. Otherwise it is a new line with the throwable's
            // getMessage(), which shows as the text null when that message is null.
            String throwableMessage = "";
            if (throwable != null) {
                Throwable error = throwable;
                throwableMessage = "\n[THROWABLE_MSG] : " + (error != null ? error.getMessage() : null);
            }

            LogLevel logLevel = level;
            String stringBuilder = LifecycleLogUtils.newBuilderWithText(throwableMessage)
                    .append(text)
                    .toString();

            Throwable currentThrowable = throwable;
            if (logLevel != LogLevel.DEBUG && logLevel != LogLevel.INFO) {
                if (logLevel == LogLevel.WARN) {
                    Log.w(tag, stringBuilder);

                } else if (logLevel == LogLevel.ERROR) {

                    Log.e(tag, stringBuilder, currentThrowable);

                }
            }

        }
    }

    public static final void log(LogLevel level, String message, ReflectiveOperationException throwable) {
        LogRecord record = LogCenterAccessor.getInstance().record;

        // Every caller shares this one record, so the lock keeps one call's fields from mixing
        // with another's before print reads them.
        synchronized (record) {
            record.level = level;
            record.prefix = "SPI";

            // A null message keeps the previous call's message, which is then printed again.
            if (message != null) {
                record.message = message;
            }
            // Always overwritten, so passing null clears the throwable left by the last call.
            record.throwable = throwable;
            record.print();
        }

    }

    public static final class LogCenterAccessor {

        public static LogCenter getInstance() {
            return (LogCenter) lazyInstance.getValue();
        }
    }

    public final LogRecord record;
    public final Handler mainHandler;

    public LogCenter() {
        this.record = new LogRecord();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
