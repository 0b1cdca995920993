/*
 * Callback telling whether a camera animation finished or was cancelled.
 */
package app.map.api;

/**
 * 动画监听器接口，用于接收动画结束和取消事件。
 */
public interface CameraAnimationListener {

    void onFinish();

    void onCancel();
}
