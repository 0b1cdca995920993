package app.preload;

import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

/**
 * 预加载数据条目
 */
public abstract class PreloadItem {

    /**
     * state is a plain field, unlike released, so reads from another thread need outside
     * synchronisation. refCount is atomic so concurrent increments and decrements are not lost.
     * pendingTasks and doneTasks are unsynchronised lists. createTime is wall-clock milliseconds
     * taken at construction.
     */
    public PoolState state = PoolState.NOT_INITIALIZED;
    /**
     * 引用计数
     */
    public final AtomicInteger refCount = new AtomicInteger(0);
    /**
     * volatile, so a release on one thread is seen by readers on other threads without a lock.
     */
    public volatile boolean released;

    // ==================== 状态 ====================
    /**
     * 预渲染器类型，默认为 EMPTY
     */
    public PreloadType type = PreloadType.EMPTY;
    /**
     * 是否已初始化
     */
    public boolean initialized;
    /** 是否已加载 */
    public boolean loaded;
    /** 是否加载失败 */
    public boolean failed;
    /** 是否已完成预渲染 */
    public boolean preloaded;
    /** 是否已被标记为脏 */
    public boolean dirty;
    /**
     * 是否需要回收
     */
    public boolean needsRecycle;
    /**
     * 创建时间戳
     */
    public final long createTime = System.currentTimeMillis();

    // ==================== 消息队列 ====================

    /**
     * js消息监听器
     */
    public MessageListener listener;
    /** The engine's ContainerTracker (set when it is built; pages read their container timings from it). */
    public Object tracker;

    // ==================== 任务管理 ====================

    /**
     * 内容数据数量容量
     */
    public int capacity;

    /**
     * 当前内容数量
     */
    public int count = 0;
    /**
     * 待执行任务列表
     */
    public final ArrayList<Function0<kotlin.Unit>> pendingTasks = new ArrayList<>();

    /**
     * 已执行任务列表
     */
    public final ArrayList<Function0<kotlin.Unit>> doneTasks = new ArrayList<>();

    /**
     * 最后使用时间
     */
    public long lastUsedTime;

    // ==================== 缓存 ====================
    /**
     * 内容
     */
    public Object content;

    // ==================== 抽象方法 ====================

    /**
     * 获取 key
     */
    public abstract String getKey();

    /**
     * 销毁
     */
    public abstract void destroy();

    /**
     * 回收数据
     */
    public abstract void recycle();

    // ==================== 内容管理 ====================

    /**
     * 创建内容
     *
     * @return 创建的内容对象
     */
    public abstract Object createContent();

    /**
     * 获取内容对象
     */
    public abstract Object obtainContent();

    /**
     * 预渲染
     */
    public abstract void preload(ReactContext reactContext);
}
