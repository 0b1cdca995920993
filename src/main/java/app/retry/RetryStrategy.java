/*
 * Holds one call's retry budget and decides where each retry goes. The constructor caps maxRetries
 * and the custom order at 10 and lets a non-empty order fix the count; RetryInterceptor calls
 * prepareRetryRequest before each decrement, which maps the retries already spent to a position in
 * the order.
 */
package app.retry;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RetryStrategy {
    public final String backupHost;
    public final String backupRetryUrl;
    public final HashSet<RetryRule> retryRules;
    public List<? extends RetryOrder> retryOrder;
    public final int intervalMs;
    /**
     * Counted down by RetryInterceptor after each prepared retry; zero or below stops retrying.
     */
    public int remainingRetries;

    public RetryStrategy(int maxRetries, int intervalMs, String backupRetryUrl, String backupHost, HashSet<RetryRule> retryRules, List<? extends RetryOrder> retryOrder) {
        this.remainingRetries = maxRetries;
        this.intervalMs = intervalMs;
        this.backupRetryUrl = backupRetryUrl;
        this.backupHost = backupHost;
        this.retryRules = retryRules;
        this.retryOrder = retryOrder;
        // Only an upper cap: maxRetries 25 gives 10, but the default -1 stays -1.
        this.remainingRetries = Math.min(maxRetries, 10);
        if (this.retryOrder.size() > 10) {
            this.retryOrder = this.retryOrder.subList(0, 10);
        }
        // A custom order defines the number of retries on its own
        if (!this.retryOrder.isEmpty()) {
            this.remainingRetries = this.retryOrder.size();
        }
    }

    public final Request prepareRetryRequest(Request request) {
        RetryOrder retryOrder;
        if (this.retryOrder.isEmpty()) {
            retryOrder = RetryOrder.NORMAL;
        } else {
            // Retries already used index the order: for [BACKUP_URL, BACKUP_HOST] a count of 2
            // picks BACKUP_URL, then 1 picks BACKUP_HOST; out-of-range indexes fall back to
            // NORMAL.
            int index = this.retryOrder.size() - this.remainingRetries;
            retryOrder = (index < 0 || index >= this.retryOrder.size()) ? RetryOrder.NORMAL : this.retryOrder.get(index);
        }
        switch (retryOrder) {
            case NORMAL:
                break;
            case BACKUP_URL: {
                // An empty backupRetryUrl leaves the request unchanged, as NORMAL does.
                if (this.backupRetryUrl.length() == 0) {
                    break;
                }
                HttpUrl url = HttpUrl.parse(this.backupRetryUrl);
                request = request.newBuilder().url(url).build();
                break;
            }
            case BACKUP_HOST: {
                if (this.backupHost.length() == 0) {
                    break;
                }
                // Only the host is replaced; scheme, port, path and query stay from the original
                // url.
                HttpUrl url = request.url().newBuilder().host(this.backupHost).build();
                request = request.newBuilder().url(url).build();
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        return request;
    }

    @Override
    public final String toString() {
        // The value printed as maxRetries is the current remaining count, not the configured one.
        StringBuilder sb = new StringBuilder(new StringBuilder("RetryStrategy {maxRetries=").append(this.remainingRetries).append(", intervalMs=").append(this.intervalMs).append("}, retryRulesSet=").toString());
        Iterator<RetryRule> it = this.retryRules.iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString() + " ");
        }
        return sb.append("}").toString();
    }
}
