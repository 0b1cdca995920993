/*
 * Abstract base that gives each subclass its own notify config and a priority queue of scores. The
 * queue is thread-safe and uses natural Double order, so poll returns the smallest score first.
 */
package app.network6;

import java.util.concurrent.PriorityBlockingQueue;

public abstract class NotifyConfigHolder {

    // 配置实例
    public final NotifyConfig notifyConfig;

    public final PriorityBlockingQueue<Double> scoreQueue;

    // 构造函数
    public NotifyConfigHolder() {
        this.notifyConfig = new NotifyConfig();
        this.scoreQueue = new PriorityBlockingQueue<>();
    }

    /**
     * Three integer thresholds, all set to Integer.MAX_VALUE by the only constructor, so no int
     * value can exceed them.
     */
    public static final class NotifyConfig {

        public final int declineThreshold;
        public final int shakingThreshold;
        public final int minScoreCount;

        // 默认构造函数
        public NotifyConfig() {
            this.declineThreshold = Integer.MAX_VALUE;
            this.shakingThreshold = Integer.MAX_VALUE;
            this.minScoreCount = Integer.MAX_VALUE;
        }

        /**
         * Equality compares all three thresholds field by field.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NotifyConfig)) {
                return false;
            }

            NotifyConfig config = (NotifyConfig) other;
            if (this.declineThreshold != config.declineThreshold) {
                return false;
            }
            if (this.shakingThreshold != config.shakingThreshold) {
                return false;
            }
            if (this.minScoreCount != config.minScoreCount) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int result = Integer.hashCode(this.declineThreshold);
            result = (result * 31) + Integer.hashCode(this.shakingThreshold);
            // The int arithmetic wraps on overflow; with all three fields at MAX_VALUE, for
            // example, the steps give 2147483617, then -32, then -992, and a final hash of
            // 2147482655.
            return (result * 31) + Integer.hashCode(this.minScoreCount);
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("NotifyConfig(declineThreshold=");
            sb.append(this.declineThreshold);
            sb.append(", shakingThreshold=");
            sb.append(this.shakingThreshold);
            sb.append(", minScoreCount=");
            sb.append(this.minScoreCount);
            sb.append(')');
            return sb.toString();
        }
    }
}
