/*
 * Contract for objects that can release the resources they hold when asked.
 */
package ui.lifecycle;

public interface Cleanable {
    /**
     * 释放资源。
     */
    void release();
}
