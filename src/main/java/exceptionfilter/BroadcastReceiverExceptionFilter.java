/*
 * Matches only IllegalStateException, subclasses included, whose stack passes through
 * BroadcastReceiver.PendingResult.sendFinished. It returns true on the first frame that matches,
 * and false for any other type or stack; null arrays and frames are skipped.
 */
package exceptionfilter;

import crashguard.ExceptionHandler;

public final class BroadcastReceiverExceptionFilter implements ExceptionHandler {
    @Override
    public final boolean handleException(Throwable throwable) {
        if (throwable instanceof IllegalStateException) {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement stackTraceElement : stackTrace) {
                    if (stackTraceElement != null) {
                        String className = stackTraceElement.getClassName();
                        // The JVM reports nested classes with a dollar sign in the class name, so
                        // the frame name must be written in that form to match.
                        if ("android.content.BroadcastReceiver$PendingResult".equals(className)) {
                            String methodName = stackTraceElement.getMethodName();
                            if ("sendFinished".equals(methodName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
