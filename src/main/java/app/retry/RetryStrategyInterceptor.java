package app.retry;

/** The retry interceptor every client gets (HttpClientBuilder): retries as each method's RetryConfig says. */
public final class RetryStrategyInterceptor extends RetryInterceptor {
}
