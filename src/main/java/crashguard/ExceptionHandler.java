package crashguard;

/**
 * A filter of the crash guard: answers true when it recognises the throwable as a known system
 * failure that the guard may swallow (see exceptionfilter/*).
 */
public interface ExceptionHandler {
    boolean handleException(Throwable throwable);
}
