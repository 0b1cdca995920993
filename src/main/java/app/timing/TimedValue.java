/*
 * Records a creation timestamp and an update timestamp, both starting from one clock read.
 */
package app.timing;

/**
 * Description: 记录创建时间与更新时间
 */
public final class TimedValue {
    public int counter;
    public final long createdAt;
    public long updatedAt;

    public TimedValue(String value) {
        this.createdAt = System.currentTimeMillis();
        updatedAt = createdAt;
    }
}
