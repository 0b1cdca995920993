/*
 * Stand-in for the crash reporter fork's descriptor-leak record (not served); the app only lists
 * and deduplicates them.
 */
package io.sentry.common.info;

public class FDLeak {
}
