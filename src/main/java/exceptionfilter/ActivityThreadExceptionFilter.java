/*
 * Matches throwables raised through ActivityThread.handleTrimMemory: handleException returns true
 * as soon as any stack frame has that class and method name, and false otherwise, whatever the
 * exception type. A null stack array and null frames are skipped.
 */
package exceptionfilter;

import crashguard.ExceptionHandler;

public final class ActivityThreadExceptionFilter implements ExceptionHandler {
    @Override
    public final boolean handleException(Throwable throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                if (stackTraceElement != null) {
                    String className = stackTraceElement.getClassName();
                    if ("android.app.ActivityThread".equals(className)) {
                        String methodName = stackTraceElement.getMethodName();
                        if ("handleTrimMemory".equals(methodName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
