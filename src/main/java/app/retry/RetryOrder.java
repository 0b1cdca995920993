/*
 * Where each retry goes: the original request, backupRetryUrl, or backupHost.
 */
package app.retry;

public enum RetryOrder {
    NORMAL,
    BACKUP_URL,
    BACKUP_HOST
}
