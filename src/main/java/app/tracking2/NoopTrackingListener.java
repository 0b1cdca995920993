/*
 * TrackingListener whose run does nothing, for places where a listener is required.
 */
package app.tracking2;

// 空实现
public final class NoopTrackingListener implements TrackingListener {
    @Override
    public void run() {
    }
}
