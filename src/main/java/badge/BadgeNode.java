package badge;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

import function.Function1;

/**
 * 徽章树节点
 *
 * 支持层级结构，节点数量会自动向上传播
 */
public final class BadgeNode {

    /**
     * 节点名称
     */
    public final String name;

    /**
     * 未读消息数量
     * -1 表示无效（未设置）
     */
    public volatile int count;

    /**
     * 父节点
     */
    public BadgeNode parent;

    /**
     * 子节点Map
     */
    public Map<String, BadgeNode> children;

    /**
     * 数量变化回调
     */
    public Function1<? super Integer, Unit> listener;

    /**
     * 默认构造函数
     */
    public BadgeNode() {
        this(0);
    }

    /**
     * 使用默认名称和容量构造
     */
    public BadgeNode(int defaultsMask) {
        this("", 5);
    }

    public BadgeNode(String name, int capacity) {
        this.name = name;
        this.count = -1;
        this.children = new HashMap<>(capacity);
    }

    /**
     * 增加计数
     */
    public final void add(int n) {
        if (!children.isEmpty() || n == 0) {
            return;
        }
        synchronized (this) {
            this.count += n;
            if (listener != null) {
                listener.invoke(this.count);
            }
            if (parent != null) {
                parent.updateFromChildren(false);
            }
        }
    }

    /**
     * 从子节点更新计数
     */
    public final synchronized void updateFromChildren(boolean emitAnyway) {
        int newCount = 0;

        // 累加所有有效子节点的计数
        for (BadgeNode child : children.values()) {
            int childCount = child.count;
            if (childCount >= 0) {
                newCount += childCount;
            }
        }

        // 如果计数发生变化或需要强制通知
        if (newCount != this.count || emitAnyway) {
            this.count = newCount;

            if (listener != null) {
                listener.invoke(this.count);
            }

            if (parent != null) {
                parent.updateFromChildren(emitAnyway);
            }
        }
    }

    /**
     * 设置计数值
     */
    public final void setCount(int n, boolean emitAnyway) {
        boolean unchanged = (this.count == n) && !emitAnyway;
        if (!children.isEmpty() || unchanged) {
            return;
        }
        synchronized (this) {
            this.count = n;
            if (listener != null) {
                listener.invoke(this.count);
            }
            if (parent != null) {
                parent.updateFromChildren(emitAnyway);
            }
        }
    }
}
