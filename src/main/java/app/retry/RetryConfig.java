/*
 * Runtime method annotation that RetryInterceptor reads to build a RetryStrategy for the call.
 */
package app.retry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RetryConfig {
    String backupHost() default "";

    String backupRetryUrl() default "";

    int intervalMs() default 0;

    /**
     * The default -1 allows no retry unless retryCustomOrder is non-empty.
     */
    int maxRetries() default -1;

    RetryOrder[] retryCustomOrder() default {};

    RetryRule[] retryRules() default {RetryRule.RESPONSE_STATUS_500_TO_511, RetryRule.RESPONSE_STATUS_404, RetryRule.OCCUR_IO_EXCEPTION};
}
