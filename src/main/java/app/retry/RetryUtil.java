/*
 * Empty class; RetryInterceptor looks up a request tag of this type.
 */
package app.retry;

public final class RetryUtil {
}
