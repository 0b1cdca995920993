package net.jalvovia;

import okhttp3.EventListener;

/**
 * 空的事件监听器实现。
 */
public class NoopEventListener extends EventListener {
}
